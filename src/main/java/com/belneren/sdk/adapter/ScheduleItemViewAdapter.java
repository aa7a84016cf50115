/*
 * Builds schedule grid cells as plain TextViews. Each getter passes the recycled view through
 * cell, which resets it to a centred cell 56 dp high with the default text style and no
 * background. The getter then sets the text and, for a lesson, a coloured background through
 * ScheduleUtils.
 */
package com.belneren.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.belneren.sdk.model.ScheduleItem;
import com.belneren.sdk.model.WeekItem;
import com.belneren.sdk.utils.ScheduleUtils;

/**
 * Makes the cells of a ScheduleGridView: a day's heading, a lesson (its name on its colour, a
 * cross over it while deleting), an empty cell, and the cell shown when the class has no
 * timetable.
 */
public class ScheduleItemViewAdapter {

    private final Context context;
    private final int cellHeight;

    public ScheduleItemViewAdapter(Context context) {
        this.context = context;
        this.cellHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Every property a getter may change is reset here, because a recycled cell may have been a
     * lesson with a coloured background and white or red text.
     */
    private TextView cell(View convertView) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
        view.setBackgroundDrawable(null);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(14f);
        return view;
    }

    public View getWeekView(WeekItem week, View convertView, ViewGroup parent) {
        TextView view = cell(convertView);
        StringBuilder text = new StringBuilder();
        if (week != null && !TextUtils.isEmpty(week.getWeekName())) {
            text.append(week.getWeekName());
        }
        // The date goes on a second line only when present, so a heading with a date but no name
        // starts with a newline.
        if (week != null && !TextUtils.isEmpty(week.getDate())) {
            text.append('\n').append(week.getDate());
        }
        view.setText(text);
        return view;
    }

    public View getItemView(ScheduleItem item, boolean deleting, View convertView, ViewGroup parent) {
        TextView view = cell(convertView);
        // A null item or one without a name is shown as an empty, uncoloured cell.
        if (item == null || TextUtils.isEmpty(item.getName())) {
            view.setText("");
            return view;
        }
        int color;
        try {
            // item.color is hex without '#'. An empty one gives white, "4A90E2" becomes #4A90E2,
            // and any string parseColor rejects falls back to grey.
            color = Color.parseColor("#" + (TextUtils.isEmpty(item.color) ? "FFFFFF" : item.color));
        } catch (Exception e) {
            color = Color.parseColor("#CDCDCD");
        }
        ScheduleUtils.setLayerBg(view, color);
        view.setTextColor(item.isHighlight() ? Color.RED : Color.WHITE);
        // While deleting, × is appended to the lesson name.
        ScheduleUtils.setText(view, deleting ? item.getName() + "×" : item.getName());
        return view;
    }

    public View getNoDataView(View convertView, ViewGroup parent) {
        TextView view = cell(convertView);
        view.setText("还没有课程表，点这里联系班主任");
        return view;
    }
}
