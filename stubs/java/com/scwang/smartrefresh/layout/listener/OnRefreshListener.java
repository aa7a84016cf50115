/*
 * Stand-in for SmartRefreshLayout's listener.OnRefreshListener: called when a pull-down refresh
 * starts.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
