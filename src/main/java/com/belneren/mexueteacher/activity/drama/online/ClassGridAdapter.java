/*
 * Fills the class-picking grid with class names. The cell whose name equals the title text passed
 * in is drawn in a highlight color, and the other cells keep the layout's own text color. With an
 * empty list the adapter reports one cell and returns the NoDataAndErrorPage built in the
 * constructor instead of a class cell. Class cells carry a ViewHold tag, so recycled cells skip
 * inflating and view lookup.
 */
package com.belneren.mexueteacher.activity.drama.online;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.drama.BaseAdapter;
import com.belneren.mexueteacher.view.NoDataAndErrorPage;

import java.util.List;

/**
 * @description 在线获取线下活动班级
 */
public class ClassGridAdapter extends BaseAdapter {

    private Context context;
    private List<OFFClassbean.Result> list;
    private NoDataAndErrorPage errorPage;
    /**
     * Each class name is compared with this title using an exact, case-sensitive equals.
     */
    private String title_barclass;

    public ClassGridAdapter(Context context, List<OFFClassbean.Result> list, String title_barclass) {
        super(context);
        this.context = context;
        this.list = list;
        this.title_barclass = title_barclass;
        errorPage = new NoDataAndErrorPage(context);
        errorPage.setVisibility(View.GONE);
    }

    @Override
    public int getCount() {
        // An empty list still reports one slot, so the grid asks for a view and gets the error
        // page: 0 classes give 1 cell, 5 classes give 5.
        return list.size() > 0 ? list.size() : 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public OFFClassbean.Result getItem(int position) {
        return list.get(position);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (list.size() == 0 && errorPage != null) {
            return errorPage;
        }

        // 没有tag的convertView（如空数据错误页面）不复用
        if (convertView != null) {
            if (convertView.getTag() == null) {
                convertView = null;
            }
        }

        ViewHold viewHold;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.classgrid_item, parent, false);
            viewHold.class_grid_id = (TextView) convertView.findViewById(R.id.class_grid_id);
            // Read right after inflating, before any highlight, so a recycled cell that last
            // showed the selected class can be painted back to these colors in the else branch.
            viewHold.defaultColors = viewHold.class_grid_id.getTextColors();
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.class_grid_id.setText(list.get(position).getName());
        if (title_barclass.equals(list.get(position).getName())){
            viewHold.class_grid_id.setTextColor(context.getResources().getColor(R.color.rgb2bc2f4));
        } else {
            viewHold.class_grid_id.setTextColor(viewHold.defaultColors);
        }

        return convertView;
    }

    private static class ViewHold {
        private TextView class_grid_id;
        private ColorStateList defaultColors;
    }
}
