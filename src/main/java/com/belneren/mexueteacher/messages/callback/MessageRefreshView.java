package com.belneren.mexueteacher.messages.callback;

/**
 * Told when the conversation list has reloaded its conversations.
 */
public interface MessageRefreshView {

    void refreshData();
}
