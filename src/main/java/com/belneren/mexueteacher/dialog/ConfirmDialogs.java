/*
 * Builds a centered confirmation dialog through the DialogBuilder template. Callers set the title
 * and content text, then call create, and get a dialog whose single button dismisses it. Title and
 * content are copied into the views inside setupActions, so both setters must run before create;
 * later calls leave an already created dialog unchanged.
 */
package com.belneren.mexueteacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

public class ConfirmDialogs {
    public static class ConfirmDialogBuilder extends DialogBuilder {
        TextView titleView, contentView, sureBtn;
        String title, content;
        public ConfirmDialogBuilder(Context context) {
            super(context);
        }

        public ConfirmDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ConfirmDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        @Override
        int getLayoutId() {
            return R.layout.back_tran_layout;
        }

        @Override
        void bindViews(View dialogLayout) {
            titleView = dialogLayout.findViewById(R.id.title);
            contentView = dialogLayout.findViewById(R.id.content);
            sureBtn = dialogLayout.findViewById(R.id.sure_btn);
        }

        @Override
        void setupActions(final Dialog dialog) {
            sureBtn.setOnClickListener(v -> dismissDialog(dialog, v));
            // Runs after create has applied isCanceledOnTouchOutside. A platform Dialog that is
            // not cancelable ignores both the back key and outside taps, so the sure button is the
            // way out.
            dialog.setCancelable(false);
            // A title or content left null shows as empty text.
            titleView.setText(title);
            contentView.setText(content);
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
            return true;
        }

        /**
         * The clicked view is not used; the helper only closes the dialog handed to setupActions.
         */
        private static void dismissDialog(Dialog dialog, View v) {
            dialog.dismiss();
        }
    }
}
