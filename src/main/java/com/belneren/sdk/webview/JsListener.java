package com.belneren.sdk.webview;

import android.webkit.WebView;

/**
 * JS回调类
 */
public interface JsListener {
    //内部桥接调用
    void onResponseWebJs(int action, String onResponse);

    //Webview内桥接调用
    void onResponseWebJs(int action, String onResponse, WebView webView);
}
