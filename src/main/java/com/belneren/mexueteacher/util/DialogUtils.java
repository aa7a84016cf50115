/*
 * Shows a modal AlertDialog with a cancel button and a confirm button. The shorter overload passes
 * a null cancel action into the full one. Each button runs its callback only when one was given,
 * and the dialog closes after either button.
 */
package com.belneren.mexueteacher.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A two-button question dialog.
 */
public class DialogUtils {

    public interface OnButtonClick {
        void onClick();
    }

    /**
     * confirm runs when the confirm button is tapped; cancel just closes.
     */
    public static void showConfirmDialog(Activity activity, String title, String content, String cancelText,
                                         String confirmText, OnButtonClick confirm) {
        // A null cancel action makes the cancel button only close the dialog.
        showConfirmDialog(activity, title, content, cancelText, confirmText, null, confirm);
    }

    /**
     * cancel runs when the cancel button is tapped, confirm when the confirm button is.
     */
    public static void showConfirmDialog(Activity activity, String title, String content, String cancelText,
                                         String confirmText, final OnButtonClick cancel, final OnButtonClick confirm) {
        // setCancelable(false) stops the back key and outside taps from closing the dialog, so it
        // ends only through one of its two buttons.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The null check lets callers leave out an action without the tap failing.
                        if (cancel != null) {
                            cancel.onClick();
                        }
                    }
                })
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (confirm != null) {
                            confirm.onClick();
                        }
                    }
                })
                .show();
    }
}
