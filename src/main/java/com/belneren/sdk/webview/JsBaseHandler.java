/*
 * No-op JsListener whose two callbacks ignore every argument; a subclass can override just one.
 */
package com.belneren.sdk.webview;

import android.webkit.WebView;

/**
 * JS原始回调
 */
public class JsBaseHandler implements JsListener {
    @Override
    public void onResponseWebJs(int action, String onResponse) {

    }

    @Override
    public void onResponseWebJs(int action, String onResponse, WebView webView) {

    }
}
