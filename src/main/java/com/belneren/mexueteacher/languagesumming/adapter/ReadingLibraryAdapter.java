/*
 * Displays reading library entries in a RecyclerView, one row per ResultBean showing its title and
 * author. onCreateViewHolder inflates a row through newViewHolder, and onInitView hands each item
 * to bindViewHolder, which lets the holder fill its views and remember the row's position. Taps on
 * a row's container are turned back into that position and passed to the listener set with
 * setListener.
 */
package com.belneren.mexueteacher.languagesumming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.languagesumming.bean.ResultBean;

public class ReadingLibraryAdapter extends BaseRecyclerAdapter{

    public ReadingLibraryAdapter(Context context) {
        super(context);
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.library_item, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
     */
    public void bindViewHolder(BaseViewHolder holder, ResultBean bean, int position) {
        ((ViewHolder) holder).bind(bean, position);
    }

    class ViewHolder extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.item_container)
        LinearLayout itemContainer;
        @BindView(R.id.library_title)
        TextView titleView;
        @BindView(R.id.library_name)
        TextView nameView;

        public ViewHolder(View view) {
            super(view);
        }

        public void bind(ResultBean bean, int position) {
            titleView.setText(bean.getTitle());
            nameView.setText(bean.getAuthor());
            // The position is kept as the view's tag so the shared click handler can tell which
            // row was tapped without holding a reference to the bean.
            itemContainer.setTag(position);
            itemContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // With no listener set, taps are ignored.
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }

    private ReadingLibraryAdapter.OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setListener(ReadingLibraryAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object item, int position) {
        // Items arrive untyped here, so they must be ResultBean instances or the cast throws.
        bindViewHolder(holder, (ResultBean) item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }
}
