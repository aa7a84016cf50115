/*
 * Listeners are kept one per action code. Each call is posted to the handler, and the listener is
 * looked up only when the task runs, so a listener registered before that point still receives the
 * call.
 */
package com.belneren.mexueteacher.web;

import android.os.Handler;
import android.util.SparseArray;
import android.webkit.WebView;

import com.belneren.sdk.view.MexueWebView;
import com.belneren.sdk.webview.JsListener;

/**
 * 把网页的 JS 调用按动作码（JsConfig）分发给注册的监听，在 Handler 所在线程执行。
 */
public class JsDispatcher implements JsListener {

    private final SparseArray<BaseJsListener> listeners = new SparseArray<>();
    private final Handler handler;

    public JsDispatcher(Handler handler) {
        this.handler = handler;
    }

    public void register(int action, BaseJsListener listener) {
        if (listener != null) {
            // A second registration for the same action replaces the first; a null listener is
            // skipped, so it never removes an existing one.
            listeners.put(action, listener);
        }
    }

    @Override
    public void onResponseWebJs(int action, String onResponse) {
        // With no view, a listener that is still missing its webView keeps it null.
        onResponseWebJs(action, onResponse, null);
    }

    @Override
    public void onResponseWebJs(final int action, final String onResponse, final WebView webView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BaseJsListener listener = listeners.get(action);
                if (listener == null) {
                    return;
                }
                // Only a missing view is filled; a listener that already has one keeps it even
                // when the call comes from another WebView.
                if (listener.webView == null && webView instanceof MexueWebView) {
                    listener.webView = (MexueWebView) webView;
                }
                listener.onCallback(action, onResponse);
            }
        });
    }
}
