/*
 * A date and time kept as separate ints for year, month, day, hour and minute, plus a display
 * name. The name has only a setter and is read back through toString.
 */
package com.belneren.mexueteacher.model;

public class DateBean {
    private int day;
    private int month;
    private String name;
    private int hour;
    private int minute;
    private int year;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * The name is all toString returns; the numeric fields play no part in what is shown.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /** What a picker's wheel shows for it. */
    @Override
    public String toString() {
        return name;
    }
}
