package com.belneren.mexueteacher.view.Calendar;

import java.util.Calendar;

/**
 * Days of a month.
 */
public class CalendarUtils {

    /**
     * @param month zero-based, as Calendar.MONTH
     */
    public static int getDaysInMonth(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
