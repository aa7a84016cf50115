package com.belneren.mexueteacher.testutil;

import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Helpers for tests that run the app against the stand-in server: waiting
 * on the main looper for the server's answer, reading what the server keeps for tests
 * (/__standin/...), and screens that may not be in the build yet.
 */
public final class Standin {

    /** Any host name of the hosts file reaches the stand-in; this is the Retrofit stack's. */
    private static final String DEBUG = "http://www.edu-platform.example/__standin/";

    private Standin() {
    }

    /** Idles the main looper until done holds or timeoutMillis of real time have passed. */
    public static boolean idleMainUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long deadline = System.nanoTime() + timeoutMillis * 1_000_000;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) {
                Thread.sleep(5);
            }
        }
        return true;
    }

    /**
     * Taps v as a user would, after what is pending on the main looper has run. ButterKnife's
     * click listeners ignore a tap until the main loop has passed after the previous one (a static
     * flag it clears from a posted runnable); a runnable lost when the previous test ended would
     * leave every later tap ignored, so the flag is cleared here first.
     */
    public static void tap(View v) {
        readyToTap();
        v.performClick();
    }

    /** Runs what is pending on the main looper and clears ButterKnife's flag (see tap). */
    static void readyToTap() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The last unused SMS code the server sent to phone, or null. */
    public static String smsCode(String phone) throws Exception {
        return get("sms?phone=" + URLEncoder.encode(phone, "UTF-8"));
    }

    /** Puts the server's state back to the seed (for tests that change seeded accounts). */
    public static void reset() throws Exception {
        get("reset");
    }

    /** The server's access tokens of phone's account expire now, and its refresh tokens if refreshToo. */
    public static void expire(String phone, boolean refreshToo) throws Exception {
        get("expire?phone=" + URLEncoder.encode(phone, "UTF-8") + (refreshToo ? "&refresh=1" : ""));
    }

    /** Phone's account logs in on another phone: the server ends its sessions here (90012). */
    public static void kick(String phone) throws Exception {
        get("kick?phone=" + URLEncoder.encode(phone, "UTF-8"));
    }

    /** The server answers the next times calls of the legacy operation (path, m) with HTTP 503. */
    public static void refuse(String path, String m, int times) throws Exception {
        get("refuse?path=" + URLEncoder.encode(path, "UTF-8") + "&m=" + m + "&times=" + times);
    }

    /** True when the server answers url with a web page (HTTP 200, HTML), as a WebView would load it. */
    public static boolean servesPage(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            return c.getResponseCode() == 200 && String.valueOf(c.getContentType()).startsWith("text/html");
        } finally {
            c.disconnect();
        }
    }

    private static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(DEBUG + path).openConnection();
        try {
            if (c.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
            }
        } finally {
            c.disconnect();
        }
    }

    /**
     * The screen class by name; the test is skipped (not failed) while the class is not in the
     * build yet (pom.xml's exclude list).
     */
    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> screen(String className) {
        try {
            return (Class<? extends Activity>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            assumeTrue(className + " is not in the build yet", false);
            return null;
        }
    }

    /** The next activity the app started (without taking it off the list), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** True when the next started activity is of the class named. */
    public static boolean started(String className) {
        Intent next = nextStarted();
        return next != null && next.getComponent() != null && className.equals(next.getComponent().getClassName());
    }

    /**
     * Waits for the app to start an activity of the class named and returns its intent, or null.
     * Activities started before it (of other classes) are taken off the list on the way.
     */
    public static Intent awaitStarted(String className, long timeoutMillis) throws InterruptedException {
        Intent[] found = new Intent[1];
        idleMainUntil(() -> {
            if (found[0] != null) {
                return true;
            }
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, timeoutMillis);
        return found[0];
    }

    /** The text of the last toast shown, or null. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with exactly text has been shown. */
    public static boolean awaitToast(String text, long timeoutMillis) throws InterruptedException {
        return idleMainUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), timeoutMillis);
    }
}
