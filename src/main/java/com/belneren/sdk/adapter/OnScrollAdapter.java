package com.belneren.sdk.adapter;

import android.widget.AbsListView;

/**
 * A list's scroll listener (state changes and scrolling) that does nothing; callers override what
 * they need and call super.
 */
public class OnScrollAdapter implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
