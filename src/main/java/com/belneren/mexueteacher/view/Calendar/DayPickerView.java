package com.belneren.mexueteacher.view.Calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.belneren.mexueteacher.model.DateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling list of months (SimpleMonthAdapter) whose days the DatePickerController hears
 * about. Days added to getSelectDays are drawn marked after notifyDataSetChanged.
 */
public class DayPickerView extends ListView {

    private SimpleMonthAdapter adapter;
    private List<DateBean> pendingSelectDays = new ArrayList<DateBean>();

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
    }

    /** Shows the months for the controller; days marked so far stay marked. */
    public void setController(DatePickerController controller) {
        List<DateBean> marked = getSelectDays();
        adapter = new SimpleMonthAdapter(getContext(), controller);
        adapter.getSelectDays().addAll(marked);
        setAdapter(adapter);
    }

    public List<DateBean> getSelectDays() {
        return adapter == null ? pendingSelectDays : adapter.getSelectDays();
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
