package com.belneren.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belneren.sdk.R;

/**
 * Full-screen guidance picture shown over a screen (layout given by the caller); a tap on it goes
 * to the listener set with setImageOnClickListener, which closes it.
 */
public class GuidanceDialog extends Dialog {

    private final View content;

    public GuidanceDialog(Activity activity, int layoutId) {
        super(activity, R.style.dialog_fullscreen);
        content = View.inflate(activity, layoutId, null);
        setContentView(content);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setImageOnClickListener(View.OnClickListener listener) {
        content.setOnClickListener(listener);
    }
}
