package com.belneren.sdk.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are BaseViewHolders. Rows of view type 0 reuse the holder kept in the
 * recycled view and get the data item for their position; rows of any other type (headers) come
 * from getOtherHolder, which fills them itself. When getCount is raised above the data size for
 * such header rows, they are taken to come first: the data index is the position less their number.
 */
public abstract class MexueBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData;

    public MexueBaseAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public abstract BaseViewHolder<T> getHolder(int position);

    /**
     * Holder for a row of another view type; by default a holder of getHolder.
     */
    protected BaseViewHolder getOtherHolder(int position) {
        return getHolder(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        int index = position - Math.max(0, getCount() - mData.size());
        return index >= 0 && index < mData.size() ? mData.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (getItemViewType(position) != 0) {
            holder = getOtherHolder(position);
        } else {
            if (convertView != null && convertView.getTag() instanceof BaseViewHolder) {
                holder = (BaseViewHolder) convertView.getTag();
            } else {
                holder = getHolder(position);
            }
            holder.setPosition(position);
            holder.setData(getItem(position));
        }
        return holder.getRootView();
    }
}
