/*
 * Shows classes as a grid, one text cell per class reading the grade name followed by the class
 * name. The cell whose class name equals the one given to setClassName is colored. setClassName
 * must run before any cell binds, because binding calls equals on that value. Each holder records
 * its text view's original colors when created, so a recycled cell can be reset after being
 * highlighted.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.sharepreferences.ClassInfoItem;

public class ClassGridAdapter extends BaseRecyclerAdapter {

    private String className;

    public void setClassName(String className) {
        this.className = className;
    }

    public ClassGridAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onInitView(BaseViewHolder bHolder, Object object, int position) {
        bindViewHolder(bHolder, (ClassInfoItem) object, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public void bindViewHolder(BaseViewHolder bHolder, ClassInfoItem item, int position) {
        ViewHolder holder = (ViewHolder) bHolder;
        holder.classGridId.setText(item.getGradeName() + item.getClassName());
        // Only the class name is compared. With className "Class 2", both "Grade 1" + "Class 2"
        // and "Grade 3" + "Class 2" are highlighted.
        if (className.equals(item.getClassName())) {
            holder.classGridId.setTextColor(mContext.getResources().getColor(R.color.rgb4a90e2));
        } else {
            // Restores the colors recorded at creation, because otherwise a recycled holder would
            // keep the highlight color.
            holder.classGridId.setTextColor(holder.defaultColors);
        }
    }

    public BaseViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.classgrid_item, null);
        return new ViewHolder(view);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.class_grid_id)
        TextView classGridId;
        private ColorStateList defaultColors;
        public ViewHolder(View itemView) {
            super(itemView);
            // Relies on classGridId already being set when the base constructor returns.
            defaultColors = classGridId.getTextColors();
        }
    }
}
