/*
 * Same flow as the other upload listener, but results return to the host activity under request
 * code 7 instead of 6.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.web.BaseJsListener;
import com.belneren.mexueteacher.web.activity.UploadImageActivity;

public class UploadImageSecondListener extends BaseJsListener {

    public UploadImageSecondListener(Context ctx) {
        super(ctx);
    }

    @Override
    public void handle(int type, String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        ((BaseActivity) context).startActivityForResult(UploadImageActivity.createIntent(context, param, getUrl()), 7);
    }
}
