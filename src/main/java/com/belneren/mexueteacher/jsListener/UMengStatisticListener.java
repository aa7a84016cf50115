/*
 * Reports a statistics event named by the page: the argument is parsed as JSON, and its eventId is
 * passed to UMengUtils.onEvent with the activity as context.
 */
package com.belneren.mexueteacher.jsListener;

import android.app.Activity;
import android.text.TextUtils;

import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.sdk.webview.JsBaseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * actionStatistic：网页发起的统计事件 {"eventId": ...}
 */
public class UMengStatisticListener extends JsBaseHandler {

    private Activity activity;

    public UMengStatisticListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseWebJs(int action, String onResponse) {
        if (TextUtils.isEmpty(onResponse)) {
            return;
        }
        try {
            String eventId = new JSONObject(onResponse).optString("eventId");
            // A missing eventId gives "" from optString, so nothing is reported; malformed JSON is
            // only logged.
            if (!TextUtils.isEmpty(eventId)) {
                UMengUtils.onEvent(activity, eventId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
