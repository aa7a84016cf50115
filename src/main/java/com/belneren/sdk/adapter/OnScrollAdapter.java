package com.belneren.sdk.adapter;

import android.widget.AbsListView;

/**
 * A list's scroll listener (state changes and scrolling).
 */
public interface OnScrollAdapter extends AbsListView.OnScrollListener {
}
