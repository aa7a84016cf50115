package com.belneren.mexueteacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.belneren.mexueteacher.R;

/**
 * Callbacks of the dialogs built here and by the other DialogBuilders, and the dialog shown after a
 * class was added.
 */
public class DialogActions {

    /**
     * Each dialog calls the actions it has; the others stay empty.
     */
    public static abstract class Callback {
        public void onConfirm() {
        }

        public void onCancel() {
        }

        public void onContinueAdding() {
        }

        public void onGoToMain() {
        }
    }

    /**
     * "Class added": continue adding (Callback.onContinueAdding) or go to the main screen
     * (Callback.onGoToMain). Either button closes the dialog first; it cannot be cancelled otherwise.
     */
    public static class ResultDialogBuilder extends DialogBuilder {
        private Callback callback;
        private View continueButton, mainButton;

        public ResultDialogBuilder(Context context) {
            super(context);
        }

        public ResultDialogBuilder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        @Override
        int getLayoutId() {
            return R.layout.dialog_add_class_result;
        }

        @Override
        void bindViews(View dialogLayout) {
            continueButton = dialogLayout.findViewById(R.id.cancel_btn);
            mainButton = dialogLayout.findViewById(R.id.sure_btn);
        }

        @Override
        void setupActions(final Dialog dialog) {
            dialog.setCancelable(false);
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onContinueAdding();
                    }
                }
            });
            mainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onGoToMain();
                    }
                }
            });
        }

        @Override
        int getGravity() {
            return Gravity.CENTER;
        }

        @Override
        float getDimAmount() {
            return 0.5f;
        }

        @Override
        boolean isCanceledOnTouchOutside() {
            return false;
        }
    }
}
