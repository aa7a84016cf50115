/*
 * Supplies a list widget with one text row per RedFlowersPoints entry, showing the entry's name in
 * one colour when it is selected and another when it is not. The adapter keeps a reference to the
 * caller's list rather than a copy, so later changes to that list appear after
 * notifyDataSetChanged. Because getItem and getView read the list, call destroy only after the
 * widget stops asking for rows.
 */
package com.belneren.mexueteacher.model.evaluate;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

import java.util.ArrayList;

public class ProcessPintAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<RedFlowersPoints> pointsdata;
    private LayoutInflater inflater;

    // 构造器
    public ProcessPintAdapter(Context context, ArrayList<RedFlowersPoints> pointsdata) {
        this.pointsdata = pointsdata;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        // A null list counts as empty, which covers both a null passed to the constructor and the
        // state after destroy.
        if (pointsdata != null) {
            return pointsdata.size();

        } else {
            return 0;
        }

    }

    @Override
    public RedFlowersPoints getItem(int position) {
        return pointsdata.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The position doubles as the row id, so ids follow list order and change if the list is
        // reordered.
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHold viewHold = null;
        // A row is inflated only when no recycled view is offered. The holder stored as the tag
        // saves a findViewById call each time the row is reused.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = inflater.inflate(R.layout.item_grade_point, parent, false);
            viewHold.className = (TextView) convertView.findViewById(R.id.pop_item_class_name);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        // The colour is set in both branches because a recycled row may still carry the previous
        // row's colour.
        boolean isSelected = pointsdata.get(position).isSelect();
        if (isSelected) {
            viewHold.className.setTextColor(Color.argb(255, 97, 203, 245));
        } else {
            viewHold.className.setTextColor(Color.argb(255, 149, 149, 149));
        }
        viewHold.className.setText(pointsdata.get(position).getName());
        return convertView;
    }

    /**
     * Drops the list and inflater references; after this call, getCount returns 0.
     */
    public void destroy() {
        pointsdata = null;
        inflater = null;
    }

    private class ViewHold {
        private TextView className;
    }
}
