/*
 * Plain web title bar: it supplies the fragment_webview_title layout to the shared title bar code.
 */
package com.belneren.mexueteacher.activity.webview.fragment;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.webview.listener.WebViewTitleListener;

/**
 * 普通网页标题栏
 */
public class BaseWebViewTitleFragment extends AbstructWebViewTitleFragment {

    /**
     * Creates the fragment and sets its listener and title through init in one call.
     */
    public static AbstructWebViewTitleFragment getInstance(WebViewTitleListener listener, String titleName) {
        return new BaseWebViewTitleFragment().init(listener, titleName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview_title;
    }
}
