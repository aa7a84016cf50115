package com.belneren.mexueteacher.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one loading dialog of the old screens: shown while a request runs and dismissed when its
 * reply (or error) comes back. Showing a new one first dismisses the one still up.
 */
public class ShowDialog {

    private static ProgressDialog dialog;

    public static void showDialog(Activity activity, String message) {
        show(activity, message);
    }

    /**
     * The small variant: a spinner without text.
     */
    public static void showSomallDialog(Activity activity) {
        show(activity, null);
    }

    public static void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // the window of a finished activity is already gone
                }
            }
            dialog = null;
        }
    }

    public static void dismissDialog(Activity activity) {
        dismissDialog();
    }

    private static void show(Activity activity, String message) {
        dismissDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        if (message != null) {
            dialog.setMessage(message);
        }
        dialog.show();
    }
}
