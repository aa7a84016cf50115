/*
 * Callback that receives the position of a newly selected page.
 */
package com.belneren.sdk.view.tablayout.listener;

/**
 * 滑动viewPage滚动tab
 */
public interface OnMyPageChangedListener {

    void onMyPageSelected(int position);

}
