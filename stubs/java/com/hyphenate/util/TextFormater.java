// Stand-in for the Hyphenate 3.x chat SDK utilities, written from the app's callers.
package com.hyphenate.util;

import java.text.DecimalFormat;

/** File sizes for display. */
public class TextFormater {
    /** E.g. 512 → "512B", 1536 → "1.50KB", 3145728 → "3.00MB". */
    public static String getDataSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            return format.format(size / 1024.0) + "KB";
        }
        if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
