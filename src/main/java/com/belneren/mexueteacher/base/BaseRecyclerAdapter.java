/*
 * Keeps one item list for a RecyclerView. Each bind passes the holder, the item and the position
 * to onInitView. When a listener is set, each row's click reports its holder and position. Every
 * change to the list calls notifyDataSetChanged, so all rows are bound again and the positions
 * they captured stay current.
 */
package com.belneren.mexueteacher.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters of the new screens: keeps the items, binds each row through
 * onInitView(holder, item, position) and reports row taps to an OnItemClickListener.
 * Subclasses create their holders, which extend BaseViewHolder and are bound with ButterKnife.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    private List<T> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public abstract void onInitView(BaseViewHolder holder, T item, int position);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every holder the subclass creates must be a BaseViewHolder, or this cast throws
        // ClassCastException.
        final BaseViewHolder baseHolder = (BaseViewHolder) holder;
        // A subclass that reports more rows than items by overriding getItemCount gets null as the
        // item for the extra rows.
        onInitView(baseHolder, position < mList.size() ? mList.get(position) : null, position);
        // The click listener is set only when one exists; rows bound before setOnItemClickListener
        // get it on their next bind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time. This stays correct because every
                    // list change here rebinds all rows.
                    onItemClickListener.onItemClick(baseHolder, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        // A null list becomes an empty one. The given list is kept as it is, so changes made to it
        // later show on the next refresh.
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void add(T item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Removes by index; a position outside the list throws IndexOutOfBoundsException.
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseViewHolder holder, int position);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            // The subclass's annotated fields are bound as soon as the holder is built.
            ButterKnife.bind(this, itemView);
        }
    }
}
