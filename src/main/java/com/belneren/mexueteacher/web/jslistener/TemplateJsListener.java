/*
 * Parses a non-empty payload as a JSON object; a parse failure only prints a stack trace.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexueteacher.web.BaseJsListener;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateJsListener extends BaseJsListener{

    public TemplateJsListener(Context context) {
        super(context);
    }

    @Override
    public void onJsCall(int type, String result) {
        super.onJsCall(type, result);

        // The base class still receives null or empty payloads, because super.onJsCall runs before
        // this check.
        if(TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            json.optString("termId");
            json.optString("userTemplateId");
            json.optString("sysTemplateId");
            json.optString("templateName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
