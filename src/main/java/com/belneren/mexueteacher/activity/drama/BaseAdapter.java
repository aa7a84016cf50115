package com.belneren.mexueteacher.activity.drama;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the old list and grid adapters: keeps the context and the rows, and answers count, item
 * and id from the rows. Subclasses write getView (some keep their own rows and override the rest).
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected List<T> list = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.mContext = context;
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Replaces the rows and redraws.
     */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
