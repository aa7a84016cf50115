package com.belneren.mexueteacher.util;

/**
 * Tidies an address before it is opened (as TextFormatUtils.formatUrl).
 */
public class UrlUtils {

    public static String formatUrl(String url) {
        return TextFormatUtils.formatUrl(url);
    }
}
