/*
 * Reads a detailUrl value from the JSON parameter and opens it in a new web page through
 * WebLauncher; empty input is ignored.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexueteacher.web.BaseJsListener;
import com.belneren.mexueteacher.web.WebLauncher;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailUrlListener extends BaseJsListener {
    public DetailUrlListener(Context ctx) {
        super(ctx);
    }

    @Override
    public void handle(int type, String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(param);
            // get throws JSONException when the key is missing, so nothing opens. String.valueOf
            // also accepts non-strings, e.g. {"detailUrl":42} gives "42".
            String detailUrl = String.valueOf(jsonObject.get("detailUrl"));
            WebLauncher.create(context).setUrl(detailUrl).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
