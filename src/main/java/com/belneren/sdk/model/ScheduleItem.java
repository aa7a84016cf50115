/*
 * Carries one timetable cell and can pass between Android components as a Parcelable.
 * writeToParcel writes id, name, type, highlight and color in that order, and the Parcel
 * constructor reads them back in the same order. CREATOR is what the platform uses to rebuild
 * instances and arrays.
 */
package com.belneren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One cell of the timetable: the lesson in it (id, name, type) and its colour (hex digits without
 * '#', as SubjectItem.bgColor). A cell without a lesson has an empty name.
 */
public class ScheduleItem implements Parcelable {
    private String id;
    private String name;
    private String type;
    private boolean highlight;
    /**
     * It is public and has no accessors, but it still travels through the parcel.
     */
    public String color;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public ScheduleItem() {
    }

    protected ScheduleItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false. Any nonzero byte reads back as
        // true.
        highlight = in.readByte() != 0;
        color = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly. A new field must go at the same
        // position in both, or every later value shifts.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeByte((byte) (highlight ? 1 : 0));
        dest.writeString(color);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public static final Creator<ScheduleItem> CREATOR = new Creator<ScheduleItem>() {
        @Override
        public ScheduleItem createFromParcel(Parcel in) {
            return new ScheduleItem(in);
        }

        @Override
        public ScheduleItem[] newArray(int size) {
            return new ScheduleItem[size];
        }
    };
}
