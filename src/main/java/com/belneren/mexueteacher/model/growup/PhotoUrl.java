/*
 * Parcelable photo reference with an image id, a position index, a URL and a collect-state text.
 * The parcel constructor reads the fields in exactly the order writeToParcel writes them: string,
 * int, string, string. Changing either side alone would shift values into the wrong fields.
 */
package com.belneren.mexueteacher.model.growup;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoUrl implements Parcelable {
    private String imgId;
    private int index;
    private String photoUrl;
    private String isCollect;

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    /**
     * index and isCollect can be set but have no getters in this class, so their values only
     * travel through the parcel.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public PhotoUrl() {
    }

    protected PhotoUrl(Parcel in) {
        imgId = in.readString();
        index = in.readInt();
        photoUrl = in.readString();
        isCollect = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgId);
        dest.writeInt(index);
        dest.writeString(photoUrl);
        dest.writeString(isCollect);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR rebuilds instances and arrays when Android unparcels them, for example from an
     * Intent extra.
     */
    public static final Creator<PhotoUrl> CREATOR = new Creator<PhotoUrl>() {
        @Override
        public PhotoUrl createFromParcel(Parcel in) {
            return new PhotoUrl(in);
        }

        @Override
        public PhotoUrl[] newArray(int size) {
            return new PhotoUrl[size];
        }
    };
}
