package com.belneren.xhuanxin.hxsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the old screens' chat (Easemob 2.x) account: the chat id and password, kept in preferences
 * once the chat login has succeeded, the SDK set-up, the new-message notifier and the activities
 * that want chat events. There is one helper; the application creates it.
 */
public class HXSDKHelper {

    private static final String PREFS = "hx_account";
    private static HXSDKHelper me;

    protected Context appContext;
    private String hxId;
    private String password;
    private final List<Activity> activityList = new ArrayList<>();
    private final Notifier notifier = new Notifier();

    protected HXSDKHelper() {
        me = this;
    }

    public static HXSDKHelper getInstance() {
        return me;
    }

    /** Sets the chat SDK up; returns whether it could be. */
    public synchronized boolean onInit(Context context) {
        appContext = context;
        EMChat.getInstance().setAppInited();
        return true;
    }

    public boolean isLogined() {
        return getHXId() != null && getPassword() != null;
    }

    public String getHXId() {
        if (hxId == null && appContext != null) {
            hxId = prefs().getString("hxId", null);
        }
        return hxId;
    }

    public void setHXId(String hxId) {
        this.hxId = hxId;
        prefs().edit().putString("hxId", hxId).apply();
    }

    public String getPassword() {
        if (password == null && appContext != null) {
            password = prefs().getString("hxPassword", null);
        }
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        prefs().edit().putString("hxPassword", password).apply();
    }

    public void logout() {
        logout(null);
    }

    /** Forgets the chat account; the callback hears onSuccess. */
    public void logout(EMCallBack callback) {
        hxId = null;
        password = null;
        prefs().edit().remove("hxId").remove("hxPassword").apply();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Tells the user of a new chat message. */
    public class Notifier {
        public void onNewMsg(EMMessage message) {
            EMNotifier.getInstance(appContext).notifyOnNewMsg();
        }
    }
}
