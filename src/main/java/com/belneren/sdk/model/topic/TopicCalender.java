/*
 * Holds one calendar day of a topic: day, month and year as strings, a date string and a flag.
 * Day, month, year and flag have setters, but date has only a getter, so it keeps whatever value
 * it was built with.
 */
package com.belneren.sdk.model.topic;

public class TopicCalender {
    private String day;
    private String month;
    private String year;
    private String date;
    private boolean flag;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDate() {
        return date;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
