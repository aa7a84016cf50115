package com.belneren.mexueteacher.testutil;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for the web screens' tests. Robolectric's WebView runs no JavaScript, so a test
 * does what a page's script does: it reads the page from the stand-in, takes the argument the page
 * passes to window.js_invoke.&lt;method&gt;(...), and calls that method on the object the screen
 * registered under "js_invoke". Screens not in the build yet are looked up by name, and the test is
 * skipped (not failed) while they are missing.
 */
public final class WebPages {

    /** Where the stand-in serves the web pages (seed.json "webPages"). */
    public static final String SITE = "https://www.edu-platform.example/static/";

    private WebPages() {
    }

    /** The page at SITE + path, as the stand-in serves it. */
    public static String page(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SITE + path).openConnection();
        try {
            assertTrue("the stand-in serves " + path, c.getResponseCode() == 200);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            c.disconnect();
        }
    }

    /**
     * The argument the page passes to window.js_invoke.method: the string literal, or null for a
     * call without one. Fails when the page doesn't call method.
     */
    public static String argument(String html, String method) {
        Matcher m = Pattern.compile("window\\.js_invoke\\." + method + "\\((?:'((?:[^'\\\\]|\\\\.)*)')?\\)").matcher(html);
        assertTrue("the page calls js_invoke." + method, m.find());
        return m.group(1);
    }

    /** The object the screen registered for the page's script under "js_invoke". */
    public static Object jsInvoke(WebView webView) {
        Object bridge = shadowOf(webView).getJavascriptInterface("js_invoke");
        assertNotNull("the screen registers js_invoke", bridge);
        return bridge;
    }

    /** Calls method on the bridge as the page's script does (only @JavascriptInterface methods). */
    public static void invoke(Object bridge, String method, String argument) throws Exception {
        Method target = null;
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == (argument == null ? 0 : 1)) {
                target = m;
            }
        }
        assertNotNull("js_invoke has " + method, target);
        assertTrue(method + " is visible to the page", target.isAnnotationPresent(JavascriptInterface.class));
        if (argument == null) {
            target.invoke(bridge);
        } else {
            target.invoke(bridge, argument);
        }
    }

    /** The page at path calls method on webView's bridge; returns the argument it passed. */
    public static String pageCalls(WebView webView, String path, String method) throws Exception {
        String arg = argument(page(path), method);
        invoke(jsInvoke(webView), method, arg);
        shadowOf(Looper.getMainLooper()).idle();
        return arg;
    }

    /** The last URL (page or javascript:) the WebView was told to load. */
    public static String lastLoaded(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The class by name; the test is skipped while it is not in the build (pom.xml's exclude list). */
    public static Class<?> cls(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            assumeTrue(className + " is not in the build yet", false);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> screen(String className) {
        return (Class<? extends Activity>) cls(className);
    }

    /**
     * Starts a web page the way the new generation does, through web.WebLauncher from host: each
     * pair is a setter name and its value (e.g. "setUrl", url), then start(). Returns the intent.
     */
    public static Intent launchWeb(Activity host, Object... setters) throws Exception {
        return launch(host, "com.belneren.mexueteacher.web.WebLauncher", "create", "start", setters);
    }

    /** The same through the old generation's activity.webview.utils.WebViewLauncher. */
    public static Intent launchOldWeb(Activity host, Object... setters) throws Exception {
        return launch(host, "com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher", "of",
                "startCommonActivity", setters);
    }

    private static Intent launch(Activity host, String launcherName, String factory, String start,
            Object... setters) throws Exception {
        Class<?> launcher = cls(launcherName);
        Object l = launcher.getMethod(factory, Context.class).invoke(null, host);
        for (int i = 0; i < setters.length; i += 2) {
            Object v = setters[i + 1];
            Class<?> type = v instanceof Integer ? int.class : v instanceof Boolean ? boolean.class
                    : v instanceof Class ? Class.class : String.class;
            launcher.getMethod((String) setters[i], type).invoke(l, v);
        }
        launcher.getMethod(start).invoke(l);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(launcherName + " starts a screen", started);
        return started;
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
}
