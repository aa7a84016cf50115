// Stand-in for the Baidu mobile statistics SDK: events are not recorded or sent anywhere.
package com.baidu.mobstat;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Map;

public class StatService {
    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, String label, int count, Map<String, String> attributes) {
    }

    /** The app sets its chrome client itself; page statistics are not collected. */
    public static void trackWebView(Context context, WebView webView, WebChromeClient chromeClient) {
    }
}
