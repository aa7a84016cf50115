/*
 * Callbacks for selecting a tab, or selecting it again, by position.
 */
package com.belneren.sdk.view.tablayout.listener;

/**
 * Tab切换监听器
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
