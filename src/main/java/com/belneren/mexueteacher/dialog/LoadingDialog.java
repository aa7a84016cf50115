/*
 * A non-cancelable spinner dialog whose message can be set before or after its view exists.
 * setLoadingMessage stores the text and updates the TextView only once onCreate has created it.
 * onCreate then applies whatever was stored.
 */
package com.belneren.mexueteacher.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

/**
 * 描述：转圈圈加载框
 */
public class LoadingDialog extends AlertDialog {

    private TextView messageView;
    private String message;

    public LoadingDialog(Context context, String message) {
        super(context);
        // Neither the back key nor an outside tap closes it, so the caller must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // A null or empty message falls back to the msg_load_ing string resource.
        setLoadingMessage(TextUtils.isEmpty(message) ? getContext().getResources().getString(R.string.msg_load_ing) : message);
    }
    public LoadingDialog(Context context, String message,boolean boo) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setLoadingMessage(TextUtils.isEmpty(message) ? getContext().getResources().getString(R.string.msg_load_ing) : message);
    }

    public LoadingDialog(Activity context, int style, String message) {
        super(context, style);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_tips_loading);
        messageView = (TextView) findViewById(R.id.tips_loading_msg);
        // apply a message that was set before the view existed
        if (message != null) {
            messageView.setText(message);
        }
    }

    /**
     * Before onCreate, messageView is null, so only the field is set and onCreate shows it later.
     */
    public void setLoadingMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Resolves the resource id through the dialog's context, then takes the same path as the
     * String overload.
     */
    public void setLoadingMessage(int resId) {
        setLoadingMessage(getContext().getResources().getString(resId));
    }

}
