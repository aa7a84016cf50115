/*
 * Adapts JsDispatcher to the JSObject listener interface so that both call forms reach it with a
 * WebView attached.
 */
package com.belneren.mexueteacher.web;

import android.webkit.WebView;

import com.belneren.sdk.view.MexueWebView;
import com.belneren.sdk.webview.JSObject;
import com.belneren.sdk.webview.JsListener;

/**
 * 注册到网页的 "js_invoke" 对象：方法与动作码同 JSObject，调用交给 JsDispatcher，并带上发起调用的 WebView。
 */
public class JsBridge extends JSObject {

    public JsBridge(final MexueWebView webView, final JsDispatcher dispatcher) {
        super(webView, new JsListener() {
            @Override
            public void onResponseWebJs(int action, String onResponse) {
                // This form carries no view, so the bridge's own webView is passed in its place;
                // the dispatcher uses it to fill a listener's missing webView.
                dispatcher.onResponseWebJs(action, onResponse, webView);
            }

            @Override
            public void onResponseWebJs(int action, String onResponse, WebView view) {
                dispatcher.onResponseWebJs(action, onResponse, view);
            }
        });
    }
}
