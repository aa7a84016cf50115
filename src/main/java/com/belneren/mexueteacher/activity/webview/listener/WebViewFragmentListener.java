package com.belneren.mexueteacher.activity.webview.listener;

import com.belneren.mexueteacher.jsListener.BackActionListener;
import com.belneren.mexueteacher.jsListener.WebViewTitleChangeListener;
import com.belneren.sdk.view.MexueWebView;

public interface WebViewFragmentListener extends BackActionListener.IActionListener,
        WebViewTitleChangeListener.OnTitleChangeListener {
    /**
     * 刷新
     */
    void onReload(MexueWebView webView);

    /**
     * 通知 WebView 创建完成
     *
     * @param webView create view
     */
    void onWebViewCreated(MexueWebView webView);


    /**
     * 获取 TitleName
     *
     * @return titleName
     */
    String getTitleName();


    /**
     * 隐藏头部 关闭 按钮
     */
    void hideTopClose();
}
