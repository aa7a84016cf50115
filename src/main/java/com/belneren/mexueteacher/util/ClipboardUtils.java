/*
 * Copies plain text to the system clipboard.
 */
package com.belneren.mexueteacher.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.belneren.mexueteacher.tinker.SampleApplicationLike;

/**
 * Puts text on the system clipboard.
 */
public class ClipboardUtils {

    public static void copyToClipboard(String text) {
        // The application context is used, so callers need no Activity; "text" is only the clip's
        // label.
        ClipboardManager cm = (ClipboardManager) SampleApplicationLike.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
