package com.belneren.mexueteacher.util;

/**
 * Shortens text to a number of characters with "..." at the end.
 */
public class EllipsizeUtils {

    public static CharSequence ellipsize(int maxLength, String text) {
        if (text == null) {
            return "";
        }
        if (maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }
}
