package com.belneren.mexueteacher.dialog;

import android.content.Context;

import com.belneren.mexueteacher.view.TopicCalenderDialog;

/**
 * The new topic screen's participation calendar: the TopicCalenderDialog, which also tells the
 * index of today's entry in the list given to setData.
 */
public class CalendarDialog extends TopicCalenderDialog {

    public CalendarDialog(Context context, OnVideoRemindListener listener) {
        super(context, listener);
    }

    /**
     * Index of today in the day list (today's day of month less one), 0 before setData.
     */
    public int getCurrentDay() {
        return currentPosition;
    }
}
