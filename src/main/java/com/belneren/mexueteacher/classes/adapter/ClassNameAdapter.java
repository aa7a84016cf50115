/*
 * Shows the classes of one grade as name cells that can be selected. Each cell is styled from its
 * AllClasses entry in one of three ways: greyed out when it cannot be selected, selected, or
 * plain. The holder keeps the cell's own background and text colors so the grey style can be
 * undone when the cell is reused.
 */
package com.belneren.mexueteacher.classes.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.classes.bean.AllClasses;

public class ClassNameAdapter extends BaseRecyclerAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseRecyclerAdapter.BaseViewHolder holder, Object info, int position) {
        // The cast assumes AllClasses entries; a null entry passes through and bindClass skips it.
        bindClass(holder, (AllClasses) info, position);
    }

    public ClassNameAdapter(Context context) {
        super(context);
    }


    public void bindClass(BaseViewHolder holder, AllClasses allClasses, int posItion) {

        ViewHolder viewHolder = (ViewHolder) holder;
        if (allClasses != null) {
            // Captured once per holder, on its first bind and before any grey style is applied, so
            // the stored values are the layout's defaults. Capturing on later binds could store
            // the grey style as the default.
            if (!viewHolder.defaultsSaved) {
                viewHolder.defaultBackground = viewHolder.tvClassName.getBackground();
                viewHolder.defaultTextColors = viewHolder.tvClassName.getTextColors();
                viewHolder.defaultsSaved = true;
            }
            viewHolder.tvClassName.setText(allClasses.getClassName());
            // Unselectable cells get the grey background and text color, and their selected state
            // is left as it was.
            if (allClasses.isUnableSelect()){
                viewHolder.tvClassName.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.unable_select_class));
                viewHolder.tvClassName.setTextColor(mContext.getResources().getColor(R.color.rgbcccccc));
            }else {
                // Restores the saved defaults, so a cell that was grey for an earlier entry looks
                // normal again.
                viewHolder.tvClassName.setBackgroundDrawable(viewHolder.defaultBackground);
                viewHolder.tvClassName.setTextColor(viewHolder.defaultTextColors);
                if (allClasses != null && allClasses.isSelect()){
                    // Selected state follows isSelect on every bind, so a reused cell does not
                    // keep the previous entry's selection.
                    viewHolder.tvClassName.setSelected(true);
                }else {
                    viewHolder.tvClassName.setSelected(false);
                }
            }
        }
    }

    public BaseViewHolder createHolder(ViewGroup parent, int itemType) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.class_name_gridv_item_, parent, false);
            return new ViewHolder(view);
    }

    static class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(R.id.tv_subject_name)
        TextView tvClassName;
        /**
         * These three fields are set together on the holder's first bind; after that,
         * defaultsSaved stays true for the holder's lifetime.
         */
        Drawable defaultBackground;
        ColorStateList defaultTextColors;
        boolean defaultsSaved;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
