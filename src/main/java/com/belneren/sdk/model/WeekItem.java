package com.belneren.sdk.model;

import java.io.Serializable;

/**
 * One day heading a column of the timetable (weekList of the timetable's reply).
 */
public class WeekItem implements Serializable {
    /** The day's name, e.g. 周一. */
    private String weekName;
    /** The day's date in the current week. */
    private String date;

    public String getWeekName() {
        return weekName;
    }

    public String getDate() {
        return date;
    }
}
