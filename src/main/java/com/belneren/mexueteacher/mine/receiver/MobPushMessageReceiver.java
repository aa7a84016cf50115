/*
 * Handles push SDK callbacks for this app. When a notification arrives, its extras map is turned
 * into a PushItemBean and the action is kept in a static field. When a notification is tapped, the
 * extras go as JSON in message 1 to the application's shared handler. Tag and alias results are
 * only logged, and error code 0 is read as success.
 */
package com.belneren.mexueteacher.mine.receiver;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.belneren.mexueteacher.mine.bean.PushItemBean;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushLocalNotification;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

import java.util.HashMap;

/**
 * Describe
 *   推送消息接收器
 */
public class MobPushMessageReceiver implements MobPushReceiver {
    /**
     * 初始化信息提示的log
     */
    private final static String logTag = "MobMessageReceiver";

    /**
     * Static, so the last arrived action is shared by every receiver instance and outlives the
     * callback that set it.
     */
    private static String currentAction;
    private static PushItemBean pushItem;
    UserInformation userInfo;
    SampleApplicationLike appLike;

    /**
     * 自定义消息
     *
     * @param message 自定义消息
     */
    @Override
    public void onCustomMessageReceive(Context context, MobPushCustomMessage message) {
        final String msg = "收到消息:" + message.toString();
        UserInformation.getInstance();
        final String logText = "收到消息:" + message.toString();
        final String action = message.getContent();
        HashMap<String,String> hashMap = message.getExtrasMap();
        for (int i=0;i<hashMap.size();i++){
            String  actionM = hashMap.get("action");
        }
    }

    /**
     * 通知消息到达回调
     *
     * @param message 到达的通知消息
     */
    @Override
    public void onNotifyMessageReceive(Context context, MobPushNotifyMessage message) {

        MobPushLocalNotification localNotification = new MobPushLocalNotification();
        userInfo = UserInformation.getInstance();
        //获取通知附加数据
        HashMap<String,String> hashMap = message.getExtrasMap();
        Gson gson = new Gson();
        // The extras map goes to JSON and back so Gson can fill the bean from matching keys;
        // extras {"action":"x"} give an action of "x".
        pushItem = gson.fromJson(gson.toJson(hashMap),PushItemBean.class);
        currentAction = pushItem.getAction();
        final String logText = "收到消息:" + message.toString();
    }

    /**
     *   点击通知回调
     * @param message 需要打开的消息
     */
    @Override
    public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message) {
        String msg = new Gson().toJson(message.getExtrasMap());
        // The handler receives what=1 with the extras JSON string as obj; sendMessage queues it on
        // that handler's thread instead of running it here.
        Message msgact = new Message();
        msgact.what = 1;
        msgact.obj = msg;
        SampleApplicationLike.handler.sendMessage(msgact);
    }


    @Override
    public void onTagsCallback(Context context, String[] setTags, int operation, int errorCode) {
        if (context == null) {
            return;
        }
        // Error code 0 counts as success, and any other code is logged with the name. Each tag in
        // the batch gets its own log line with the same outcome.
        boolean isSuccess = errorCode == 0;
        for (String tag:setTags) {
            String logText = isSuccess ? "\"" + tag + "\"设置成功" : "\"" + tag + "\"设置失败,错误码：" + errorCode;
            Log.d(logTag,logText);
        }
    }

    @Override
    public void onAliasCallback(Context context, String alias, int operation, int errorCode) {
        if (context == null) {
            return;
        }
        boolean isSuccess = errorCode == 0;
        String logText = isSuccess ? "\"" + alias + "\"设置成功" : "\"" + alias + "\"设置失败,错误码：" + errorCode;
        Log.d(logTag,logText);
    }
}
