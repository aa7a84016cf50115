package com.belneren.mexueteacher.tinker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belneren.mexueteacher.mine.bean.PushItemBean;
import com.belneren.mexueteacher.mine.util.PushIntentFactory;
import com.google.gson.Gson;

import java.util.UUID;

/**
 * What the new screens know of the application: its context, the device id sent with every request,
 * a main-thread handler for push clicks, and the activity in front. Filled by the application class
 * (adapter.TsApplication) when the app starts; it tracks the activities through lifecycle callbacks.
 */
public class SampleApplicationLike implements Application.ActivityLifecycleCallbacks {

    public static Context mContext;
    public static String DEVICEID;
    public static Handler handler;

    private static SampleApplicationLike instance;
    private Activity currActivity;

    public static SampleApplicationLike getInstance() {
        return instance;
    }

    /**
     * Sets the holder up for the given application; called once from Application.onCreate. A
     * device without an id gets one made once and kept in the app's preferences.
     */
    public static SampleApplicationLike init(Application application, String deviceId) {
        mContext = application;
        if (deviceId == null) {
            SharedPreferences prefs = application.getSharedPreferences("device", Context.MODE_PRIVATE);
            deviceId = prefs.getString("deviceId", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("deviceId", deviceId).apply();
            }
        }
        DEVICEID = deviceId;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A tapped push (what 1, obj its JSON) opens the screen it is about.
                if (msg.what != 1 || !(msg.obj instanceof String)) {
                    return;
                }
                PushItemBean item = new Gson().fromJson((String) msg.obj, PushItemBean.class);
                if (item == null || item.getAction() == null) {
                    return;
                }
                Intent intent = PushIntentFactory.buildIntent(mContext, item);
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        };
        instance = new SampleApplicationLike();
        application.registerActivityLifecycleCallbacks(instance);
        return instance;
    }

    /** The activity in front, or null when none is. */
    public static Activity getActivity() {
        return instance == null ? null : instance.currActivity;
    }

    public Activity getCurrActivity() {
        return currActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currActivity == activity) {
            currActivity = null;
        }
    }
}
