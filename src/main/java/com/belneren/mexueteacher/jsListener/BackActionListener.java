/*
 * Passes the page's response text unchanged to onBackAction and ignores the action code; with no
 * listener the call is dropped.
 */
package com.belneren.mexueteacher.jsListener;

import com.belneren.sdk.webview.JsBaseHandler;

/**
 * getBackAction：网页指定返回键要做的动作
 */
public class BackActionListener extends JsBaseHandler {

    private IActionListener listener;

    public BackActionListener(IActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponseWebJs(int action, String onResponse) {
        if (listener != null) {
            listener.onBackAction(onResponse);
        }
    }

    public interface IActionListener {
        void onBackAction(String action);
    }
}
