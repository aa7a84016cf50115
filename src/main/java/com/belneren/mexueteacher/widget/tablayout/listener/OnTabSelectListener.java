package com.belneren.mexueteacher.widget.tablayout.listener;

/**
 * Tab切换监听器 (the new screens' name for com.belneren.sdk.view.tablayout.listener.OnTabSelectListener).
 */
public interface OnTabSelectListener extends com.belneren.sdk.view.tablayout.listener.OnTabSelectListener {
}
