/*
 * Passes a page title to the host: the page sends JSON, and its name value goes to the
 * OnTitleChangeListener given at construction.
 */
package com.belneren.mexueteacher.jsListener;

import android.text.TextUtils;

import com.belneren.sdk.webview.JsBaseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getWebTitle：网页传来 {"name": 标题}，更新标题栏
 */
public class WebViewTitleChangeListener extends JsBaseHandler {

    private OnTitleChangeListener listener;

    public WebViewTitleChangeListener(OnTitleChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponseWebJs(int action, String onResponse) {
        // With no listener, the argument is not parsed at all; an absent or empty name is dropped
        // rather than clearing the title.
        if (TextUtils.isEmpty(onResponse) || listener == null) {
            return;
        }
        try {
            String name = new JSONObject(onResponse).optString("name");
            if (!TextUtils.isEmpty(name)) {
                listener.onTitleChange(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public interface OnTitleChangeListener {
        void onTitleChange(String title);
    }
}
