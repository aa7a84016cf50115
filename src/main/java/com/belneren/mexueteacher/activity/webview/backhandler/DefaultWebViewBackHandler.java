/*
 * Keeps the last back action the page sent and checks it on each back press, in the order close,
 * script, web history, then close.
 */
package com.belneren.mexueteacher.activity.webview.backhandler;

import android.app.Activity;
import android.text.TextUtils;

import com.belneren.mexueteacher.activity.webview.fragment.MexueWebViewFragment;
import com.belneren.mexueteacher.activity.webview.listener.WebViewBackHandler;

/**
 * 默认返回：网页通过 getBackAction 指定了动作时按动作处理（"close" 关闭，"back" 或空为网页后退，
 * 其它为要执行的 js 函数），否则网页能后退就后退，不能就关闭。
 */
public class DefaultWebViewBackHandler implements WebViewBackHandler {

    /**
     * Null until the page sends an action, then kept for every later press; e.g. "doBack()" makes
     * each press load "javascript:doBack()".
     */
    private String backAction;

    @Override
    public void onReceiveBackAction(String backActionJsonString) {
        backAction = backActionJsonString;
    }

    @Override
    public void onBack(MexueWebViewFragment fragment, Activity activity) {
        if ("close".equals(backAction)) {
            activity.finish();
        } else if (!TextUtils.isEmpty(backAction) && !"back".equals(backAction)) {
            fragment.loadUrl("javascript:" + backAction);
        } else if (fragment.canGoBack()) {
            fragment.goBack();
        } else {
            activity.finish();
        }
    }
}
