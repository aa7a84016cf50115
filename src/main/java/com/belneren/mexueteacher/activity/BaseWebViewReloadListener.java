/*
 * Undoes what BaseWebViewClient.onReceivedError did: hides the no-network view, shows the WebView
 * again and reloads its current page.
 */
package com.belneren.mexueteacher.activity;

import android.view.View;

/**
 * BaseWebViewActivity：断网提示里的“重新加载”
 */
class BaseWebViewReloadListener implements View.OnClickListener {

    private final BaseWebViewActivity activity;

    BaseWebViewReloadListener(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.noNetworkInclude.setVisibility(View.GONE);
        activity.mWebView.setVisibility(View.VISIBLE);
        activity.mWebView.reload();
    }
}
