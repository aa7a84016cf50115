package com.belneren.mexueteacher.util;

/**
 * Tidies text before it is shown or opened.
 */
public class TextFormatUtils {

    /**
     * The address without surrounding blanks; "" for null.
     */
    public static String formatUrl(String url) {
        return url == null ? "" : url.trim();
    }

    /**
     * The text without surrounding blanks; "" for null.
     */
    public static String formatContent(String content) {
        return content == null ? "" : content.trim();
    }
}
