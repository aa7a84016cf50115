package com.belneren.mexueteacher.base;

import android.app.Dialog;
import android.content.Context;

import com.belneren.mexueteacher.R;

/**
 * Base of the app's plain dialogs: a dialog without a title; subclasses set their own content.
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }
}
