/*
 * Passes the WebView events of BaseWebViewActivity back into that activity. Each url the page
 * moves to first goes through the activity's settings check and can then be taken over by its
 * intercept. A finished or failed load closes the shared ShowDialog waiting dialog. A failed load
 * also swaps the WebView for the activity's no-network view, and an SSL error cancels the load.
 */
package com.belneren.mexueteacher.activity;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belneren.mexueteacher.util.ShowDialog;

/**
 * BaseWebViewActivity 的 WebViewClient：按地址设置缩放、拦截 apk 与优酷跳转，加载完关闭等待框，出错时显示断网提示
 */
class BaseWebViewClient extends WebViewClient {

    private final BaseWebViewActivity activity;

    BaseWebViewClient(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.checkWebviewSetting(view, url);
        // When webviewIntercept returns true, the super call is skipped and true tells the WebView
        // not to load the url itself.
        return activity.webviewIntercept(url) || super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        ShowDialog.dismissDialog();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        ShowDialog.dismissDialog();
        view.stopLoading();
        activity.mWebView.setVisibility(View.GONE);
        activity.noNetworkInclude.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (handler != null) {
            handler.cancel();
        }
    }
}
