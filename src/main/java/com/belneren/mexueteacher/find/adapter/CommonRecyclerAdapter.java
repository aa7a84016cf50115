/*
 * Turns a list into RecyclerView rows. onCreateViewHolder inflates mLayoutId into a ViewHolder for
 * each new row, and onBindViewHolder passes that holder and the item at its position to the
 * subclass's convert, which fills the row's views through the holder's id cache.
 */
package com.belneren.mexueteacher.find.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over a list, each row inflated from one layout; subclasses fill a row in
 * convert.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    /**
     * The caller's own list is kept here, not a copy, so a change to it shows only after the
     * adapter is notified.
     */
    protected List<T> mDatas;

    public CommonRecyclerAdapter(Context mContext, int mLayoutId, List<T> mDatas) {
        this.mContext = mContext;
        this.mLayoutId = mLayoutId;
        this.mDatas = mDatas;
    }

    public abstract void convert(ViewHolder holder, T t);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty, so no row is ever bound against it.
        return mDatas == null ? 0 : mDatas.size();
    }
}
