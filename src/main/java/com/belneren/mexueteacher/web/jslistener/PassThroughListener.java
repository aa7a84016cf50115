/*
 * Adds no behaviour of its own: every call is forwarded unchanged to the BaseJsListener handler.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;

import com.belneren.mexueteacher.web.BaseJsListener;

public class PassThroughListener extends BaseJsListener {

    public PassThroughListener(Context ctx) {
        super(ctx);
    }

    @Override
    public void handle(int type, String param) {
       super.handle(type,param);
    }
}
