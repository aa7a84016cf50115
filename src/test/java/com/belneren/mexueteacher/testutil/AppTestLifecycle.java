package com.belneren.mexueteacher.testutil;

import org.robolectric.DefaultTestLifecycle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Each test starts the app afresh, as a new process would: static state that outlives
 * Robolectric's per-test application is put back. ButterKnife ignores taps until a runnable it
 * posted has run (lost when the previous test's looper was reset), SharedPreferenceUtil and
 * the login and settings caches keep the previous test's preferences, and
 * Utils.isFastClick ignores a tap within 800 ms of the previous test's last one; the toast
 * helpers keep a Toast made on the previous test's application; LocalBroadcastManager keeps the
 * previous test's receivers; the old main screen and the screen the old generation last named
 * stay noted (the push receivers open other screens by them).
 */
public class AppTestLifecycle extends DefaultTestLifecycle {

    @Override
    public void beforeTest(Method method) {
        set("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        set("com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil", "mSharedPreferences", null);
        set("com.belneren.mexueteacher.login.bean.LoginBean", "loginInfo", null);
        set("com.belneren.mexueteacher.response.SettingInfoBean", "settingInfoBean", null);
        set("com.belneren.mexueteacher.network.request.RequestInterceptor", "headInfo", null);
        set("com.belneren.sdk.utils.Utils", "lastClickTime", 0L);
        set("com.belneren.mexueteacher.util.ToastUtils2", "currentToast", null);
        set("com.belneren.mexueteacher.util.ToastUtils2", "lastToastText", null);
        set("com.belneren.mexueteacher.util.ToastUtils", "toast", null);
        set("com.belneren.sdk.utils.ToastUtil", "toast", null);
        set("android.support.v4.content.LocalBroadcastManager", "mInstance", null);
        set("com.belneren.mexueteacher.main.MainActivity", "instance", null);
        set("com.belneren.mexueteacher.adapter.TsApplication", "currentActivity", null);
        super.beforeTest(method);
    }

    private static void set(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
