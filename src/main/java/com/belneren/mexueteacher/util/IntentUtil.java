/*
 * Forwards each call unchanged to the matching FileIntentUtils method. The returned intent, and
 * how the path is handled, come entirely from there.
 */
package com.belneren.mexueteacher.util;

import android.content.Intent;

/**
 * Intents that open a downloaded document (see FileIntentUtils).
 */
public class IntentUtil {

    public static Intent getWordFileIntent(String path) {
        return FileIntentUtils.getWordFileIntent(path);
    }

    public static Intent getExcelFileIntent(String path) {
        return FileIntentUtils.getExcelFileIntent(path);
    }

    public static Intent getPptFileIntent(String path) {
        return FileIntentUtils.getPptFileIntent(path);
    }

    public static Intent getPdfFileIntent(String path) {
        return FileIntentUtils.getPdfFileIntent(path);
    }

    /**
     * The flag is passed on as it stands. Its meaning is decided by
     * FileIntentUtils.getTextFileIntent.
     */
    public static Intent getTextFileIntent(String path, boolean paramBoolean) {
        return FileIntentUtils.getTextFileIntent(path, paramBoolean);
    }
}
