/*
 * A bottom-anchored, full-width dialog for renaming a group, built on DialogBuilder. The text box
 * starts with the current name, cancel just closes, and confirm notifies the callback and then
 * closes. The callback takes no arguments, so the caller reads the new name from the builder with
 * getInputText while handling it.
 */
package com.belneren.mexueteacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belneren.mexueteacher.R;

/**
 * 修改分组名dialog
 */

public class ModifyGroupNameDialogs {
    public static class ModifyGroupNameBuilder extends DialogBuilder{
        Button cancelBtn, confirmBtn;
        EditText nameInput;
        DialogActions.Callback listener;
        private String originalName;

        /**
         * The listener is read when confirm is tapped, so it can be set before or after create.
         */
        public void setOnModifyListener(DialogActions.Callback listener){
            this.listener = listener;
        }

        public ModifyGroupNameBuilder(Context context,String name) {
            super(context);
            this.originalName = name;
        }


        /**
         * Valid only after create, since nameInput is assigned in bindViews; the text is returned
         * untrimmed.
         */
        public String getInputText() {
            return nameInput.getText().toString();
        }

        @Override
        int getLayoutId() {
            return R.layout.modify_group_name;
        }

        @Override
        void bindViews(View dialogLayout) {
            cancelBtn = dialogLayout.findViewById(R.id.modify_cancel);
            confirmBtn = dialogLayout.findViewById(R.id.modify_confirmation);
            nameInput = dialogLayout.findViewById(R.id.modify_edit_group_name);
            // originalName comes from the constructor; null leaves the box empty.
            nameInput.setText(originalName);
        }

        @Override
        void setupActions(final Dialog dialog) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called before dismiss, so the callback can read the typed name through
                    // getInputText.
                    if(listener!=null){
                        listener.onConfirm();
                    }
                    dialog.dismiss();
                }
            });
        }

        @Override
        int getGravity() {
            return Gravity.BOTTOM;
        }

        @Override
        float getDimAmount() {
            return 0.5f;
        }

        @Override
        boolean isCanceledOnTouchOutside() {
            // Outside taps are ignored; the buttons and the back key still close it.
            return false;
        }
    }
}
