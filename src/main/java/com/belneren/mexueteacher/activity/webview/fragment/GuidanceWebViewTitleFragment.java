/*
 * Supplies the fragment_webview_title_guidance layout to the shared title bar code and is created
 * through getInstance.
 */
package com.belneren.mexueteacher.activity.webview.fragment;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.webview.listener.WebViewTitleListener;

/**
 * 帮助中心标题栏：右侧多一个联系客服
 */
public class GuidanceWebViewTitleFragment extends AbstructWebViewTitleFragment {

    /**
     * Returns the base type, so callers hold this bar and the plain one the same way.
     */
    public static AbstructWebViewTitleFragment getInstance(WebViewTitleListener listener, String titleName) {
        return new GuidanceWebViewTitleFragment().init(listener, titleName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview_title_guidance;
    }
}
