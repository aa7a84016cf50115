package com.belneren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One day heading a column of the timetable (weekList of the timetable's reply).
 */
public class WeekItem implements Parcelable {
    /** The day's name, e.g. 周一. */
    private String weekName;
    /** The day's date in the current week. */
    private String date;

    public WeekItem() {
    }

    protected WeekItem(Parcel in) {
        weekName = in.readString();
        date = in.readString();
    }

    public String getWeekName() {
        return weekName;
    }

    public String getDate() {
        return date;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(weekName);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeekItem> CREATOR = new Creator<WeekItem>() {
        @Override
        public WeekItem createFromParcel(Parcel in) {
            return new WeekItem(in);
        }

        @Override
        public WeekItem[] newArray(int size) {
            return new WeekItem[size];
        }
    };
}
