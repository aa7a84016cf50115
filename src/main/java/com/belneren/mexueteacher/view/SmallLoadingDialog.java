package com.belneren.mexueteacher.view;

import android.app.Activity;

import com.belneren.mexueteacher.dialog.LoadingDialog;

/**
 * The old screens' small loading dialog: the spinning LoadingDialog with its default message.
 */
public class SmallLoadingDialog extends LoadingDialog {

    public SmallLoadingDialog(Activity activity) {
        super(activity, null);
    }
}
