/*
 * Shows selectable class rows labelled with grade and class name, and reports taps to a listener
 * as row positions. The base adapter's onCreateViewHolder and onInitView forward to
 * createItemViewHolder and bindItem; bind stores each position in the container's tag and onClick
 * reads it back. The listener is called without a null check, so setOnClassSelectListener needs to
 * run before rows can be tapped.
 */
package com.belneren.mexueteacher.messages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.sharepreferences.ClassInfoItem;

public class PublishNoticeSelectClassAdapter extends BaseRecyclerAdapter {

    private OnClassSelectListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder baseHolder, Object item, int position) {
        // Each item is cast to ClassInfoItem, so the base adapter's data must hold only that type.
        bindItem(baseHolder, (ClassInfoItem) item, position);
    }

    public PublishNoticeSelectClassAdapter(Context context) {
        super(context);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView can attach the row itself.
        return new ViewHolder(mInflater.inflate(R.layout.item_publish_growth_select_class, parent, false));
    }

    public void bindItem(BaseViewHolder baseHolder, ClassInfoItem item, int position) {
        ViewHolder holder = (ViewHolder) baseHolder;
        holder.bind(item, position);
    }

    public void setOnClassSelectListener(OnClassSelectListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.item_container)
        RelativeLayout itemContainer;
        @BindView(R.id.select_logo_view)
        ImageView selectLogoView;
        @BindView(R.id.name)
        TextView nameView;
        @BindView(R.id.left_view)
        View leftView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(ClassInfoItem item, int pos) {
            // The two names are joined with no separator, so grade "G3" and class "C2" show as
            // "G3C2".
            nameView.setText(item.getGradeName() + item.getClassName());
            // Selected state only mirrors item.isSelect(); this adapter never changes that flag,
            // so whoever handles onSelect must update items and rebind.
            itemContainer.setSelected(item.isSelect());
            // The left view is hidden for position 0 and shown for every later row.
            if (pos == 0) {
                leftView.setVisibility(View.GONE);
            } else {
                leftView.setVisibility(View.VISIBLE);
            }
            // The position goes into the tag because onClick receives only the view; rewriting it
            // on every bind keeps a recycled row reporting its current position.
            itemContainer.setTag(pos);
        }

        @OnClick({R.id.item_container})
        public void onClick(View view) {
            // The tag set in bind is unboxed here, and onSelect gets that position.
            int index = (Integer) view.getTag();
            if (view.getId() == R.id.item_container) {
                listener.onSelect(index);
            }
        }
    }

    public interface OnClassSelectListener {

        void onSelect(int pos);
    }
}
