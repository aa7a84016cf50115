/*
 * Parcelable wrapper around a single label string. The label can be set but has no getter here, so
 * it is only carried through parcels.
 */
package com.belneren.mexueteacher.model.growup;

import android.os.Parcel;
import android.os.Parcelable;

public class PreviewLabel implements Parcelable {
    private String label;

    public void setLabel(String label) {
        this.label = label;
    }

    public PreviewLabel() {
    }

    protected PreviewLabel(Parcel in) {
        // readString returns null when null was written, so an unset label round-trips as null.
        label = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PreviewLabel> CREATOR = new Creator<PreviewLabel>() {
        @Override
        public PreviewLabel createFromParcel(Parcel in) {
            return new PreviewLabel(in);
        }

        @Override
        public PreviewLabel[] newArray(int size) {
            return new PreviewLabel[size];
        }
    };
}
