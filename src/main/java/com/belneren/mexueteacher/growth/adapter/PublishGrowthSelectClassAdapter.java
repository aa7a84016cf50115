/*
 * Lists classes to choose from for publishing. Each row shows the grade plus the class name and is
 * highlighted when its item is marked selected. Binding flows from onInitView through bindItem to
 * ViewHolder.bind, which also stores the row's position as the container's tag. A tap on the
 * container reads that tag back and passes the position to the OnClassSelectListener, which must
 * be set before any tap. Selection state lives in the ClassInfoItem objects, not in the adapter.
 */
package com.belneren.mexueteacher.growth.adapter;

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

public class PublishGrowthSelectClassAdapter extends BaseRecyclerAdapter<ClassInfoItem> {

    private OnClassSelectListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, ClassInfoItem list, int position) {
        bindItem(holder, (ClassInfoItem) list, position);
    }
    public PublishGrowthSelectClassAdapter(Context context) {
        super(context);
    }


    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_publish_growth_select_class, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(BaseViewHolder holder, ClassInfoItem item, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(item, position);
    }

    public void setListener(OnClassSelectListener listener) {
        this.listener = listener;
    }

    public interface OnClassSelectListener {
        void onClassSelected(int position);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.left_view)
        View leftView;
        @BindView(R.id.name)
        TextView nameView;
        @BindView(R.id.item_container)
        RelativeLayout itemContainer;
        @BindView(R.id.select_logo_view)
        ImageView selectLogoView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(ClassInfoItem item, int position) {
            // The grade name and class name are joined with no separator.
            nameView.setText(item.getGradeName() + item.getClassName());
            itemContainer.setSelected(item.isSelect());
            // The left divider is hidden on the first and last rows; with a single item, both
            // tests match position 0.
            if (position == 0 || position == getItemCount() - 1) {
                leftView.setVisibility(View.GONE);
            } else {
                leftView.setVisibility(View.VISIBLE);
            }
            // The tag carries the position to onClick, and it must be refreshed on every bind
            // because holders are recycled.
            itemContainer.setTag(position);
        }

        @OnClick(R.id.item_container)
        public void onClick(View v) {
            // The tag holds the Integer set in bind, which is unboxed here.
            int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.item_container:
                    listener.onClassSelected(position);
                    break;
            }
        }
    }
}
