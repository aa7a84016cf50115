/*
 * Shows the classes under one subject as rows, each with a name, a code and a head count, and
 * picks which divider each row draws. The parent adapter hands it a list of MyClassItem entries.
 * createHolder inflates each row, and onInitView passes the row and its entry to bindItem to fill
 * it.
 */
package com.belneren.mexueteacher.classes.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.classes.bean.MyClassItem;

public class ClassItemAdapter extends BaseRecyclerAdapter {
    private LayoutInflater inflater;
    /**
     * Kept for the string lookup that follows the head count.
     */
    private Resources resources;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // createHolder ignores the view type, so every row uses the same layout.
        return createHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseRecyclerAdapter.BaseViewHolder holder, Object info, int position) {
            // The cast assumes every list entry is a MyClassItem; any other type throws
            // ClassCastException here.
            bindItem(holder, (MyClassItem) info, position);
    }

    public ClassItemAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
    }

    public void bindItem(final BaseViewHolder holder, final MyClassItem item, int posItion) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.myClassClassName.setText(item.getClassName());
        viewHolder.myClassClassCode.setText(item.getCode());
        // The count and the suffix are joined with nothing between them, so a total of 30 gives
        // "30" followed directly by the people string's text.
        String people = item.getPersonTotal() + resources.getString(R.string.people);
        viewHolder.myClassClassNum.setText(people);
        // Runs on every bind, not only at creation, because a recycled holder keeps the divider
        // visibility set for its previous position.
        updateDividers(posItion, viewHolder);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int itemType) {
            // attachToRoot is false so RecyclerView adds the row itself, while parent still
            // supplies the layout params.
            View view = LayoutInflater.from(mContext).inflate(R.layout.my_class_child_item, parent, false);
            return new ViewHolder(view);
    }

    /**
     * The last row (position size-1) hides the thin divider and shows the banner divider, and
     * every other row does the reverse. With three items, positions 0 and 1 show viewHor and
     * position 2 shows viewHorBanner.
     */
    private void updateDividers(int posItion, ViewHolder holder) {
        if (posItion == getList().size() - 1) {
            holder.viewHor.setVisibility(View.GONE);
            holder.viewHorBanner.setVisibility(View.VISIBLE);
        } else {
            holder.viewHor.setVisibility(View.VISIBLE);
            holder.viewHorBanner.setVisibility(View.GONE);
        }
    }

    static class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(R.id.my_class_class_name)
        TextView myClassClassName;
        @BindView(R.id.my_class_class_code)
        TextView myClassClassCode;
        @BindView(R.id.my_class_class_arrow)
        ImageView myClassClassArrow;
        @BindView(R.id.my_class_class_num)
        TextView myClassClassNum;
        @BindView(R.id.my_class_rel)
        RelativeLayout myClassRel;
        @BindView(R.id.view_hor)
        View viewHor;
        @BindView(R.id.view_hor_banner)
        View viewHorBanner;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
