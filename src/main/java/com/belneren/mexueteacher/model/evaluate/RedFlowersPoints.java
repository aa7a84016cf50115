/*
 * A parcelable point with a name, a quality text and a selection flag. The parcel constructor and
 * writeToParcel must read and write the three fields in the same order.
 */
package com.belneren.mexueteacher.model.evaluate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One point of a class's flower statistics; the list goes from SmallRedFlowersActivity to
 * StuProcessInfoListActivity as a parcelable array list ("pointsdata").
 */
public class RedFlowersPoints implements Parcelable {
    private String name;
    private String quality;
    private boolean select;

    public RedFlowersPoints() {
    }

    protected RedFlowersPoints(Parcel in) {
        name = in.readString();
        quality = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        select = in.readByte() != 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances and arrays from a parcel.
     * It delegates to the protected constructor.
     */
    public static final Creator<RedFlowersPoints> CREATOR = new Creator<RedFlowersPoints>() {
        @Override
        public RedFlowersPoints createFromParcel(Parcel in) {
            return new RedFlowersPoints(in);
        }

        @Override
        public RedFlowersPoints[] newArray(int size) {
            return new RedFlowersPoints[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getQuality() {
        return quality;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * select is the only mutable field, so a screen can toggle the choice without rebuilding the
     * object.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(quality);
        dest.writeByte((byte) (select ? 1 : 0));
    }
}
