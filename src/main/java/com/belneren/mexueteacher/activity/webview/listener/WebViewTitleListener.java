/*
 * Callbacks fired by a web view title bar: right button, back, close and creation.
 */
package com.belneren.mexueteacher.activity.webview.listener;

public interface WebViewTitleListener {
    public void onRightButtonClick();

    public void onBack();

    public void onClose();

    public void onWebViewTitleCreated();
}
