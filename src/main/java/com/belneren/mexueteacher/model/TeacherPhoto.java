/*
 * Immutable pair of photo URLs, one for the image and one for viewing, made Parcelable so it can
 * be passed through an Android Parcel.
 */
package com.belneren.mexueteacher.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherPhoto implements Parcelable {

    private String imgUrl;
    private String viewImgUrl;

    public TeacherPhoto(String imgUrl, String viewImgUrl) {
        this.imgUrl = imgUrl;
        this.viewImgUrl = viewImgUrl;
    }

    public String getImgUrl() { return imgUrl; }
    public String getViewImgUrl() { return viewImgUrl; }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, imgUrl then viewImgUrl, must match CREATOR, which passes the two
        // readString results to the constructor left to right; swapping either side swaps the
        // URLs.
        dest.writeString(imgUrl);
        dest.writeString(viewImgUrl);
    }

    public static final Parcelable.Creator<TeacherPhoto> CREATOR = new Parcelable.Creator<TeacherPhoto>() {
        @Override
        public TeacherPhoto createFromParcel(Parcel source) {
            return new TeacherPhoto(source.readString(), source.readString());

        }

        @Override
        public TeacherPhoto[] newArray(int size) {
            return new TeacherPhoto[size];

        }
    };

}
