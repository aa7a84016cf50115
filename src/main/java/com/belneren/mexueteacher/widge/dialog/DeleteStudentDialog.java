/*
 * Shows a confirmation dialog with text supplied by the caller. Cancel closes it, while confirm
 * runs only the caller's listener, which must dismiss the dialog itself if the dialog should
 * close.
 */
package com.belneren.mexueteacher.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

public class DeleteStudentDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private View.OnClickListener onclickL;

    private TextView contentTv;

    private String mContent;

    /**
     * With this constructor no text or confirm listener is set, so tapping confirm does nothing.
     */
    public DeleteStudentDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public DeleteStudentDialog(Context context, String content, View.OnClickListener onClickListener) {
        super(context, R.style.dialog);
        this.context = context;
        this.mContent = content;
        this.onclickL  = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_student);
        initView();
    }

    private void initView() {
        // A tap outside the dialog also cancels it.
        setCanceledOnTouchOutside(true);
        contentTv = (TextView) findViewById(R.id.tv_content);

        findViewById(R.id.btn_confirm).setOnClickListener(onclickL);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        contentTv.setText(mContent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_cancel:
                this.dismiss();
                break;
        }
    }
}
