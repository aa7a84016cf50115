/*
 * Builds ACTION_VIEW intents for a file path with a MIME type. The four document helpers share
 * view and differ only in type; the text helper also accepts web addresses. FLAG_ACTIVITY_NEW_TASK
 * lets the intent be started from a non-Activity context.
 */
package com.belneren.mexueteacher.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Intents that open a downloaded document in an app that views its type.
 */
public class FileIntentUtils {

    private static Intent view(String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), mimeType);
        return intent;
    }

    public static Intent getWordFileIntent(String path) {
        return view(path, "application/msword");
    }

    public static Intent getExcelFileIntent(String path) {
        return view(path, "application/vnd.ms-excel");
    }

    public static Intent getPptFileIntent(String path) {
        return view(path, "application/vnd.ms-powerpoint");
    }

    public static Intent getPdfFileIntent(String path) {
        return view(path, "application/pdf");
    }

    /**
     * paramBoolean true: the path is a web address; false: a local file.
     */
    public static Intent getTextFileIntent(String path, boolean paramBoolean) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = paramBoolean ? Uri.parse(path) : Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "text/plain");
        return intent;
    }
}
