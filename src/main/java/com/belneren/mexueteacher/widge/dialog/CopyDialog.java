/*
 * Shows a small dialog that closes when its copy row is tapped and puts the trimmed mCopyContent
 * on the system clipboard; a tap outside cancels it.
 */
package com.belneren.mexueteacher.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;

import com.belneren.mexueteacher.R;

/**
 * 复制内容对话框
 *
 */
public class CopyDialog extends Dialog implements
         View.OnClickListener {
    private Context context;
    private String mCopyContent;
    public CopyDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public CopyDialog(Context context,String copyContent){
        super(context, R.style.dialog);
        this.context = context;
        this.mCopyContent=copyContent;
    }
    /**
     * Sets the text to copy; it must be non-null before the copy row is tapped, since copy calls
     * trim on it.
     */
    public void setmPhoneNum(String mPhoneNum){
        this.mCopyContent=mPhoneNum;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_copy);
        initView();
    }
    private void initView() {
        setCanceledOnTouchOutside(true);
        findViewById(R.id.re_copy).setOnClickListener(this);
        }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.re_copy:
                this.dismiss();
                copy(mCopyContent,context);
                break;
        }
    }
    private void copy(String string, Context context) {
        // Uses the older android.text ClipboardManager, whose setText replaces the clipboard
        // content with plain text.
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(string.trim());
    }
}
