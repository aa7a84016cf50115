/*
 * Links the hand-copy page with native screens in both directions. A receiver registered on
 * construction listens for the teacher_hand_copy_vote broadcast and calls the page's
 * handCopyNotify() through the web view. In the other direction, onJsCall opens
 * HandCopyInfoActivity when the page sends type "2". The owner must call unregisterReceiver to
 * undo the registration.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.belneren.mexueteacher.web.BaseJsListener;
import com.belneren.sdk.view.MexueWebView;
import com.belneren.mexueteacher.web.activity.HandCopyInfoActivity;

import org.json.JSONObject;

public class HandCopyJsListener extends BaseJsListener{

    private HandCopyReceiver receiver = new HandCopyReceiver();

    public HandCopyJsListener(Context context, MexueWebView webView) {
        super(context, webView);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("teacher_hand_copy_vote");
        context.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onJsCall(int type, String result) {
        if(TextUtils.isEmpty(result)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(result);
            // optString yields "" for a missing type, which matches no branch.
            String _type = String.valueOf(json.optString("type"));
            if("1".equals(_type)) {

            }else if("2".equals(_type)) {
                // The user id comes from the otherId key. Missing keys become empty strings, and a
                // missing isList becomes false.
                String userId = String.valueOf(json.optString("otherId"));
                String activityId = String.valueOf(json.optString("activityId"));
                String opusId =  String.valueOf(json.optString("opusId"));
                boolean isList = json.optBoolean("isList");
                context.startActivity(HandCopyInfoActivity.newIntent(context,
                        userId, activityId, opusId, isList));
            } else if("3".equals(_type)) {

            }
        } catch (Exception e) {
            // Any failure, including a malformed JSON payload, is printed and swallowed.
            e.printStackTrace();
        }
    }

    public void unregisterReceiver() {
        // A second call makes Android throw IllegalArgumentException, because the receiver is no
        // longer registered.
        context.unregisterReceiver(receiver);
    }

    public class HandCopyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null) {
                return;
            }

            if("teacher_hand_copy_vote".equals(intent.getAction())) {
                //刷新页面投票数
                webView.loadUrl(String.format("javascript:handCopyNotify()"));
            }
        }
    }

}
