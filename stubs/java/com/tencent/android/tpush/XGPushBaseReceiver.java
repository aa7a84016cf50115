// Stand-in for the Tencent XG push SDK: no push server; registration and local notifications only.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's push receivers. Two broadcasts are delivered: the pass-through message (action
 * PUSH_MESSAGE, extras title/content/custom_content → onTextMessage) and the tap on or dismissal of
 * a notification XGPushManager posted (action FEEDBACK, extras action/custom_content →
 * onNotifactionClickedResult); there is no push server to send the others.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    private static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"),
                    intent.getStringExtra("content"), intent.getStringExtra("custom_content")));
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            onNotifactionClickedResult(context, new XGPushClickedResult(
                    intent.getIntExtra("action", XGPushClickedResult.NOTIFACTION_CLICKED_TYPE),
                    intent.getStringExtra("custom_content")));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
