package com.belneren.mexueteacher.util;

/**
 * Receives the text a comment popup was sent with.
 */
public interface ToolCallPop {

    void contentString(String content);
}
