/*
 * Serializable holder of one month label and its photo list; TeacherPhoto is Serializable too, so
 * a whole month can be serialized.
 */
package com.belneren.mexueteacher.growth.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One month of the class album with its photos.
 */
public class MonthPhotos implements Serializable {
    private String month;
    private List<TeacherPhoto> photos;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<TeacherPhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(List<TeacherPhoto> photos) {
        this.photos = photos;
    }
}
