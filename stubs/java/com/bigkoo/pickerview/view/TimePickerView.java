/*
 * Stand-in for Android-PickerView's view.TimePickerView: wheels for the year, month, day, hour,
 * minute and second its type asks for, kept inside the builder's date range; submit hands the
 * chosen date to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Calendar start;
    private final Calendar end;
    /** The date the wheels show; fields without a wheel keep their initial value. */
    private final Calendar selected;
    private final WheelView[] wheels = new WheelView[6];
    private final List<List<Integer>> values = new ArrayList<List<Integer>>();

    public TimePickerView(PickerOptions options) {
        super(options);
        start = copyOrNull(options.startDate);
        end = copyOrNull(options.endDate);
        selected = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        clamp(selected);
        for (int i = 0; i < 6; i++) {
            values.add(new ArrayList<Integer>());
            if (options.type != null && i < options.type.length && options.type[i]) {
                final int field = i;
                wheels[i] = addWheel(options.timeLabels[i], options.cyclic);
                wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        setField(field, values.get(field).get(index));
                    }
                });
            }
        }
        refreshWheels();
    }

    private static Calendar copyOrNull(Calendar c) {
        return c == null ? null : (Calendar) c.clone();
    }

    private void clamp(Calendar c) {
        if (start != null && c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** Sets one field of the selection; a day past the month's end becomes its last day. */
    private void setField(int fieldIndex, int value) {
        int day = selected.get(Calendar.DAY_OF_MONTH);
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(FIELDS[fieldIndex], value);
        if (fieldIndex != 2) {
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clamp(selected);
        refreshWheels();
    }

    /** True when every field above fieldIndex equals that of the bound. */
    private boolean sameAbove(Calendar bound, int fieldIndex) {
        if (bound == null) {
            return false;
        }
        for (int i = 0; i < fieldIndex; i++) {
            if (bound.get(FIELDS[i]) != selected.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    private void refreshWheels() {
        for (int i = 0; i < 6; i++) {
            int min;
            int max;
            if (i == 0) {
                // With no start or end date this stub offers fifty years either side of the
                // selected year, and that range moves whenever the selection changes; the library
                // instead falls back to a fixed default range of years.
                min = start != null ? start.get(Calendar.YEAR) : selected.get(Calendar.YEAR) - 50;
                max = end != null ? end.get(Calendar.YEAR) : selected.get(Calendar.YEAR) + 50;
            } else {
                min = selected.getActualMinimum(FIELDS[i]);
                max = selected.getActualMaximum(FIELDS[i]);
                if (sameAbove(start, i)) {
                    min = Math.max(min, start.get(FIELDS[i]));
                }
                if (sameAbove(end, i)) {
                    max = Math.min(max, end.get(FIELDS[i]));
                }
            }
            List<Integer> list = values.get(i);
            list.clear();
            List<String> texts = new ArrayList<String>();
            for (int v = min; v <= max; v++) {
                list.add(v);
                // months are 0-based in Calendar and shown from 1
                texts.add(itemText(i == 1 ? v + 1 : v, mOptions.timeLabels[i]));
            }
            if (wheels[i] != null) {
                wheels[i].setAdapter(new ArrayWheelAdapter<String>(texts));
                wheels[i].setCurrentItem(Math.max(0, list.indexOf(selected.get(FIELDS[i]))));
            }
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (mOptions.timeSelectListener != null) {
            mOptions.timeSelectListener.onTimeSelect(selected.getTime(), v);
        }
    }
}
