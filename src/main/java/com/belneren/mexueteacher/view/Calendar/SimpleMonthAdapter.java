/*
 * Covers a run of months starting with the current one, each drawn as its own vertical layout of
 * title, weekday header and week rows. A day is marked when the shared DateBean list holds the
 * same year, month and day. A tap first reports the plain day, then either a single-date pick or a
 * step in a two-tap range kept in selectedDays.
 */
package com.belneren.mexueteacher.view.Calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.model.DateBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The months of a DayPickerView, one row each: the month's title over its weeks (Sunday first).
 * Days in the marked list (getSelectDays) are drawn marked. A tapped day goes to the
 * controller's onDayOfMonthSelected; when the controller picks ranges (getRadio false) the first
 * and the second tapped day go to onDateRangeSelected.
 */
public class SimpleMonthAdapter extends BaseAdapter {

    /**
     * Sunday comes first to match the offset computed from DAY_OF_WEEK in getView.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final Context context;
    private final DatePickerController controller;
    /**
     * Filled by DayPickerView. isMarked compares getMonth() with the zero-based month, so a bean
     * matches only if its month uses that same numbering.
     */
    private final List<DateBean> selectDays = new ArrayList<DateBean>();
    /**
     * The range in progress: first set, last null means one more tap completes it.
     */
    private final SelectedDays<CalendarDay> selectedDays = new SelectedDays<CalendarDay>();
    private final int firstYear;
    private final int firstMonth;
    private final int monthCount;

    public SimpleMonthAdapter(Context context, DatePickerController controller) {
        this.context = context;
        this.controller = controller;
        Calendar now = Calendar.getInstance();
        firstYear = now.get(Calendar.YEAR);
        firstMonth = now.get(Calendar.MONTH);
        // Counts months from the current one through December of the controller's max year. For
        // example, with month index 3 and a max year two years ahead: (2 + 1) * 12 - 3 = 33. Fewer
        // than 12, including a max year in the past, is raised to 12.
        int untilMaxYear = (controller.getMaxYear() - firstYear + 1) * 12 - firstMonth;
        monthCount = Math.max(12, untilMaxYear);
    }

    public List<DateBean> getSelectDays() {
        return selectDays;
    }

    @Override
    public int getCount() {
        return monthCount;
    }

    @Override
    public CalendarDay getItem(int position) {
        // Month offsets roll into years; for example, firstMonth 10 at position 3 gives 13, which
        // is next year with month index 1.
        int months = firstMonth + position;
        return new CalendarDay(firstYear + months / 12, months % 12, 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Linear scan of the marked list, done for every day cell drawn.
     */
    private boolean isMarked(int year, int month, int day) {
        for (DateBean bean : selectDays) {
            if (bean.getYear() == year && bean.getMonth() == month && bean.getDay() == day) {
                return true;
            }
        }
        return false;
    }

    private TextView text(String s, float size) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(size);
        view.setText(s);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CalendarDay month = getItem(position);
        float density = context.getResources().getDisplayMetrics().density;
        int rowHeight = (int) (40 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = text(month.year + "年" + (month.month + 1) + "月", 16f);
        layout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));

        LinearLayout header = new LinearLayout(context);
        for (String w : WEEK_DAYS) {
            header.addView(text(w, 12f), new LinearLayout.LayoutParams(0, rowHeight, 1));
        }
        layout.addView(header);

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(month.year, month.month, 1);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so offset is the number of blank cells
        // before day 1, from 0 to 6. A month starting on Wednesday gives 4 - 1 = 3.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = CalendarUtils.getDaysInMonth(month.month, month.year);
        LinearLayout row = null;
        // Cell 0 always starts a row, so row is non-null by the time a view is added to it.
        for (int cell = 0; cell < offset + days; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(context);
                layout.addView(row);
            }
            // Cells before the first day get day values of 0 or less and become blank, unclickable
            // cells.
            final int day = cell - offset + 1;
            TextView dayView = text(day > 0 ? String.valueOf(day) : "", 14f);
            if (day > 0) {
                if (isMarked(month.year, month.month, day)) {
                    dayView.setTextColor(Color.WHITE);
                    dayView.setBackgroundColor(Color.parseColor("#4a90e2"));
                } else {
                    dayView.setTextColor(Color.parseColor("#333333"));
                }
                dayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClick(new CalendarDay(month.year, month.month, day));
                    }
                });
            }
            row.addView(dayView, new LinearLayout.LayoutParams(0, rowHeight, 1));
        }
        // Pads the last week so every row has 7 equal cells. For example, an offset of 3 plus 30
        // days gives 33 cells, so the last row gets 2 blanks.
        while (row != null && row.getChildCount() < 7) {
            row.addView(text("", 14f), new LinearLayout.LayoutParams(0, rowHeight, 1));
        }
        return layout;
    }

    private void onDayClick(CalendarDay day) {
        // Every tap reports the plain day first, whatever the mode.
        controller.onDayOfMonthSelected(day.year, day.month, day.day);
        // In single-date mode the range state in selectedDays is left untouched.
        if (controller.getRadio()) {
            controller.onDateSelected(day);
            return;
        }
        // A tap starts a new range when there is none yet or the previous one is complete. The
        // second tap closes it, in tap order with no sorting, so the last day can fall before the
        // first.
        if (selectedDays.getFirst() == null || selectedDays.getLast() != null) {
            selectedDays.setFirst(day);
            selectedDays.setLast(null);
        } else {
            selectedDays.setLast(day);
            controller.onDateRangeSelected(selectedDays);
        }
    }

    /** A day: month zero-based, as Calendar.MONTH. */
    public static class CalendarDay implements Serializable {
        public int year;
        public int month;
        public int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }

    /** The first and the last day of a range. */
    public static class SelectedDays<K> implements Serializable {
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }
}
