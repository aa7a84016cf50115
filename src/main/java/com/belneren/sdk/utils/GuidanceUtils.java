/*
 * Shows a guidance dialog once per preference key and remembers the dismissal. The constructor
 * reads whether the key was already clicked; showGuidance builds and shows the dialog only when it
 * was not, and the dialog's click handler dismisses it and stores true under the key so later
 * instances skip it.
 */
package com.belneren.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.belneren.sdk.dialog.GuidanceDialog;

public class GuidanceUtils {
    private GuidanceDialog guidanceDialog;
    private Activity activity;
    private SharedPreferences sharedPreferences;
    private int dialogLayoutId;
    private String guidanceKey;
    private boolean hasClick;

    public static final String PREFERENCE_FILENAME = "guidence";

    public GuidanceUtils(Activity activity, int dialogLayoutId, String key) {
        this.activity = activity;
        this.dialogLayoutId = dialogLayoutId;
        guidanceKey = key;
        sharedPreferences = this.activity.getSharedPreferences(PREFERENCE_FILENAME, Context.MODE_PRIVATE);
        // Read once here; a value written by another instance is not seen until a new instance is
        // built.
        hasClick = sharedPreferences.getBoolean(key, false);
    }

    public void showGuidance() {
        // guidanceDialog stays set after the first call, so each instance creates the dialog at
        // most once, even when the show below was skipped because the activity was finishing.
        if (!hasClick && guidanceDialog == null) {
            guidanceDialog = new GuidanceDialog(activity, dialogLayoutId);
            guidanceDialog.setImageOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(guidanceKey, true);
                    hasClick = true;
                    // apply writes asynchronously; hasClick is set in memory so this instance does
                    // not rely on the stored value.
                    editor.apply();
                }
            });
            if (activity != null && !activity.isFinishing() && !guidanceDialog.isShowing()) {
                guidanceDialog.show();
            }
        }
    }

    private void dismissDialog() {
        if (guidanceDialog != null && activity != null && !activity.isFinishing() && guidanceDialog.isShowing()) {
            guidanceDialog.dismiss();
        }
    }

}
