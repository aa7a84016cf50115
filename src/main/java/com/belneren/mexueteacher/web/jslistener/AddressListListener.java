/*
 * Parses the JS bridge parameter into a WordsBean with Gson, after the base handler has run, and
 * opens AddressListActivity for a result with request code 1.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;

import com.google.gson.Gson;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.messages.activity.AddressListActivity;
import com.belneren.mexueteacher.messages.bean.WordsBean;
import com.belneren.mexueteacher.web.BaseJsListener;

public class AddressListListener extends BaseJsListener {

    private WordsBean wordsBean;

    public AddressListListener(Context ctx) {
        super(ctx);
    }

    @Override
    public void handle(int type, String param) {
        super.handle(type, param);

        if (param == null) {
            return;
        }

        // The field is replaced on every call. Malformed JSON makes Gson throw
        // JsonSyntaxException, which is not caught here. Context must be a BaseActivity for the
        // cast below.
        wordsBean = new Gson().fromJson(param, WordsBean.class);

        ((BaseActivity) context).startActivityForResult(AddressListActivity.createWordsIntent(context,wordsBean),1);
    }
}
