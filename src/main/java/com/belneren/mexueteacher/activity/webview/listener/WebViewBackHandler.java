/*
 * Contract for back-key handling in a web view: take a JSON back-action string, then act on back.
 */
package com.belneren.mexueteacher.activity.webview.listener;

import android.app.Activity;

import com.belneren.mexueteacher.activity.webview.fragment.MexueWebViewFragment;

public interface WebViewBackHandler {

    void onReceiveBackAction(String backActionJsonString);


    void onBack(MexueWebViewFragment fragment, Activity activity);
}
