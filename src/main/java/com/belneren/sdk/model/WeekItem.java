package com.belneren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A day column of the timetable; passed between screens as a Parcelable.
 */
public class WeekItem implements Parcelable {

    public WeekItem() {
    }

    protected WeekItem(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
