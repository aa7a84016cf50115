package com.belneren.mexueteacher.view;

import android.content.Context;
import android.view.View;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.dialog.ConfirmDialog;

/**
 * Shown once after the first login of the old main screen: a reminder with one confirm button;
 * the listener hears the button.
 */
public class FirstLoginRemindDialog {

    private final ConfirmDialog dialog;

    public FirstLoginRemindDialog(Context context, final OnFirstLoginRemindListener listener) {
        dialog = new ConfirmDialog(context, new ConfirmDialog.OnRemindListener() {
            @Override
            public void onRemind(View view) {
                if (listener != null) {
                    listener.onFirstLoginRemind(view);
                }
            }
        }).setTitle(R.string.reminder).setMessage(R.string.first_login_remind).setCancelText("");
    }

    public void show() {
        dialog.show();
    }

    public interface OnFirstLoginRemindListener {
        void onFirstLoginRemind(View view);
    }
}
