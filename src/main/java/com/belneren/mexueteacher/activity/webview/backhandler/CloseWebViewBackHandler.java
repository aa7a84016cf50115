/*
 * Finishes the activity on every back press and ignores any back action the page sends.
 */
package com.belneren.mexueteacher.activity.webview.backhandler;

import android.app.Activity;

import com.belneren.mexueteacher.activity.webview.fragment.MexueWebViewFragment;
import com.belneren.mexueteacher.activity.webview.listener.WebViewBackHandler;

/**
 * 返回即关闭页面，不做网页后退
 */
public class CloseWebViewBackHandler implements WebViewBackHandler {

    @Override
    public void onReceiveBackAction(String backActionJsonString) {
    }

    @Override
    public void onBack(MexueWebViewFragment fragment, Activity activity) {
        // A plain finish, without the slide animation that JSWebViewActivity.onClose sets.
        activity.finish();
    }
}
