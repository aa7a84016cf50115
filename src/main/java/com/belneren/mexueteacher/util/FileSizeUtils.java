package com.belneren.mexueteacher.util;

import java.io.File;
import java.util.Locale;

/**
 * File sizes for display.
 */
public class FileSizeUtils {

    /** Length of the file in bytes, 0 when there is none. */
    public static long getFileSize(String path) {
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /** "512B", "1.5KB", "2.3MB", "1.1GB". */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.1fGB", bytes / (1024.0 * 1024 * 1024));
    }
}
