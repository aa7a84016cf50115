/*
 * Stand-in for SmartRefreshLayout's listener.OnLoadMoreListener: called when a pull-up load-more
 * starts.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
