/*
 * A dialog with one copy action: tapping tv_copy closes the dialog and puts the stored text,
 * trimmed, on the system clipboard. The text comes from the two-argument constructor or from
 * setText2. It must be non-null by the time the button is tapped, because trim is called on it.
 */
package com.belneren.mexueteacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;

import com.belneren.mexueteacher.R;

/**
 * 描述：复制dialog
 */
public class CopyDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String text;

    public CopyDialog(Context context) {
        super(context, R.style.normal_remind_dialog);
        this.context = context;

    }

    public CopyDialog(Context context,String str) {
        super(context, R.style.normal_remind_dialog);
        this.context = context;
        this.text = str;
    }

    public void setText2(String text){
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_copy);
        // Tapping outside closes the dialog without copying anything.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_copy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy:
                // The dialog is dismissed first; the copy still runs because the text and context
                // are held in fields.
                dismiss();
                copyToClipboard(text,context);
                break;
        }
    }

    private void copyToClipboard(String url,Context c){
        // Uses the older android.text clipboard API, whose setText replaces the current clip with
        // plain text.
        ClipboardManager clipboard = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(url.trim());
    }
}
