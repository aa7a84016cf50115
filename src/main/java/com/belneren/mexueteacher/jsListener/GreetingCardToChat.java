/*
 * Opens a one-to-one chat screen for the user named in a JSON object sent by the page. Only userId
 * is required; a missing nickName or imageUrl is passed on as an empty string, because optString
 * returns "" for absent keys.
 */
package com.belneren.mexueteacher.jsListener;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.belneren.sdk.webview.JsBaseHandler;
import com.belneren.xhuanxin.activity.ChatActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * callChat：贺卡页面跳转到与对方的单聊 {"userId", "nickName", "imageUrl"}
 */
public class GreetingCardToChat extends JsBaseHandler {

    private Activity activity;

    public GreetingCardToChat(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseWebJs(int action, String onResponse) {
        if (TextUtils.isEmpty(onResponse)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(onResponse);
            String userId = json.optString("userId");
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("userId", userId);
            // chatType is fixed at 1 for every chat this handler opens.
            intent.putExtra("chatType", 1);
            intent.putExtra("nickName", json.optString("nickName"));
            intent.putExtra("imageUrl", json.optString("imageUrl"));
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
