package com.belneren.sdk.base;

import android.view.View;

/**
 * One row of a MexueBaseAdapter: initView builds the row's view once (kept in mView, which carries
 * this holder as its tag), setData stores the row's data in mData and calls refreshData to show it.
 */
public abstract class BaseViewHolder<T> {

    protected T mData;
    protected View mView;
    protected int mPosition;

    public BaseViewHolder() {
        View view = initView();
        if (view != null) {
            mView = view;
        }
        mView.setTag(this);
    }

    protected abstract View initView();

    protected abstract void refreshData();

    public void setData(T data) {
        mData = data;
        refreshData();
    }

    public T getData() {
        return mData;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public View getRootView() {
        return mView;
    }
}
