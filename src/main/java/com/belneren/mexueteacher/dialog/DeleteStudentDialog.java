/*
 * Asks for confirmation before deleting a student, showing the given message with confirm and
 * cancel buttons. Cancel is handled here and dismisses the dialog. Confirm goes straight to the
 * caller's listener, which this class never wraps, so closing the dialog after a confirmation is
 * up to that listener.
 */
package com.belneren.mexueteacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

public class DeleteStudentDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView contentView;
    private String content;
    private View.OnClickListener confirmListener;

    public DeleteStudentDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public DeleteStudentDialog(Context context, String content , View.OnClickListener listener) {
        super(context, R.style.dialog);
        this.context = context;
        this.content = content;
        this.confirmListener =listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_student);
        initViews();
    }

    private void initViews() {
        setCanceledOnTouchOutside(true);
        contentView = (TextView) findViewById(R.id.tv_content);
        // With the one-argument constructor confirmListener is null, so the confirm button gets no
        // click action.
        findViewById(R.id.btn_confirm).setOnClickListener(confirmListener);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        // Applied in onCreate, so the constructor's content appears the first time the dialog is
        // shown; null shows as empty text.
        contentView.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }
}
