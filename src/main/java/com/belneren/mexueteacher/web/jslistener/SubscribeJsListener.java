/*
 * Relays the page's album subscription change as a notify_subscribe_album broadcast carrying
 * subscribeState and albumId.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belneren.mexueteacher.web.BaseJsListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeJsListener extends BaseJsListener {

    public SubscribeJsListener(Context context) {
        super(context);
    }

    @Override
    public void onJsCall(int type, String result) {
        super.onJsCall(type, result);

        if(TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            Intent intent = new Intent();
            intent.setAction("notify_subscribe_album");
            // optBoolean gives false when the key is missing.
            intent.putExtra("subscribeState", json.optBoolean("subscribeState"));
            // get throws when albumId is missing, so no broadcast is sent. A numeric id such as 7
            // is sent as "7".
            intent.putExtra("albumId", String.valueOf(json.get("albumId")));
            context.sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
