package com.belneren.sdk.utils;

/**
 * Fits a title on one line of the given number of characters.
 */
public class ChatUtils {

    /** The text itself when it fits, else its first maxWords - 1 characters and "…". */
    public static CharSequence calLines(int maxWords, String text) {
        if (text == null) {
            return "";
        }
        if (maxWords <= 1 || text.length() <= maxWords) {
            return text;
        }
        return text.substring(0, maxWords - 1) + "…";
    }
}
