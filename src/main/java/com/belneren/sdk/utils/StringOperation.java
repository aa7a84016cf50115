package com.belneren.sdk.utils;

/**
 * Trims the separator a joined list ends with.
 */
public class StringOperation {

    /** "a,b," gives "a,b"; a text not ending in "," is returned as it is. */
    public static String cutOutLastComma(String text) {
        return cutOutLast(text, ",");
    }

    /** "a;b;" gives "a;b". */
    public static String cutOutLastSemicolon(String text) {
        return cutOutLast(text, ";");
    }

    private static String cutOutLast(String text, String separator) {
        if (text != null && text.endsWith(separator)) {
            return text.substring(0, text.length() - separator.length());
        }
        return text;
    }
}
