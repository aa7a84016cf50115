package com.belneren.mexueteacher.testutil;

import android.view.View;
import android.view.WindowManagerGlobal;

import com.android.http.RequestManager;
import com.android.volley.RequestQueue;

import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.DefaultTestLifecycle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Retrofit;

/**
 * Each test starts the app afresh, as a new process would: static state that outlives
 * Robolectric's per-test application is put back. ButterKnife ignores taps until a runnable it
 * posted has run (lost when the previous test's looper was reset), SharedPreferenceUtil and
 * the login, teacher and settings caches keep the previous test's preferences, and
 * Utils.isFastClick ignores a tap within 800 ms of the previous test's last one; the toast
 * helpers keep a Toast made on the previous test's application; LocalBroadcastManager keeps the
 * previous test's receivers; the old main screen and the screen the old generation last named
 * stay noted (the push receivers open other screens by them); Glide keeps the previous test's
 * application and its picture cache folder; the chat SDKs keep the previous test's connection
 * listeners.
 * <p>
 * Each test also ends as its process would: all tests share one main looper, and answers its
 * screens still wait for would otherwise be handed to the next test's main loop. When a test
 * ends, its Volley requests are cancelled (a cancelled request delivers nothing), its OkHttp
 * calls are cancelled and waited for, and so is the Rx work running for it; Rx work it scheduled
 * (and what that work schedules, such as an answer handed to the main thread) is dropped when
 * it comes to run later. Its windows are taken off, so that a late image (Glide, Picasso,
 * Universal Image Loader) set into one of their views lays out nothing.
 */
public class AppTestLifecycle extends DefaultTestLifecycle {

    /** The test now running, counted up when a test ends. */
    private static volatile int test;
    /** The test the Rx work running on this thread was scheduled in. */
    private static final ThreadLocal<Integer> OWNER = new ThreadLocal<>();
    /** Rx work of the running test that is running now. */
    private static final AtomicInteger RUNNING = new AtomicInteger();

    static {
        RxJavaPlugins.setScheduleHandler(AppTestLifecycle::ofThisTest);
    }

    @Override
    public void beforeTest(Method method) {
        set("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        set("com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil", "mSharedPreferences", null);
        set("com.belneren.sdk.utils.PrefUtil", "pref", null);
        set("com.belneren.mexueteacher.login.bean.LoginBean", "loginInfo", null);
        set("com.belneren.mexueteacher.sharepreferences.UserInformation", "userInformation", null);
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
        set("com.bumptech.glide.Glide", "glide", null);
        set("com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper", "wrapper", null);
        clear(com.hyphenate.chat.EMClient.getInstance(), "connectionListeners");
        clear(com.easemob.chat.EMChatManager.getInstance(), "connectionListeners");
        super.beforeTest(method);
    }

    @Override
    public void afterTest(Method method) {
        test++;
        RequestQueue volley = RequestManager.getInstance().getRequestQueue();
        volley.cancelAll((RequestQueue.RequestFilter) request -> true);
        volley.stop();
        try {
            Field retrofit = Class.forName("com.belneren.mexueteacher.network.NetWorkManager").getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            Dispatcher okhttp = ((OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory()).dispatcher();
            okhttp.cancelAll();
            long deadline = System.currentTimeMillis() + 10_000;
            while ((okhttp.runningCallsCount() > 0 || RUNNING.get() > 0) && System.currentTimeMillis() < deadline) {
                Thread.sleep(5);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        closeWindows();
        super.afterTest(method);
    }

    /** run, to be run only while the test it was scheduled for runs. */
    private static Runnable ofThisTest(Runnable run) {
        int owner = OWNER.get() != null ? OWNER.get() : test;
        return () -> {
            if (owner != test) {
                return;
            }
            Integer outer = OWNER.get();
            OWNER.set(owner);
            RUNNING.incrementAndGet();
            try {
                run.run();
            } finally {
                RUNNING.decrementAndGet();
                OWNER.set(outer);
            }
        };
    }

    /** Takes the test's windows (screens, dialogs, toasts) off at once, as its process's end would. */
    @SuppressWarnings("unchecked")
    private static void closeWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        try {
            Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            for (View v : new ArrayList<>((List<View>) views.get(windows))) {
                windows.removeView(v, true);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void clear(Object owner, String field) {
        try {
            Field f = owner.getClass().getDeclaredField(field);
            f.setAccessible(true);
            ((List<?>) f.get(owner)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
