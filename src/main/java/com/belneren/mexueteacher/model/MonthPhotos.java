/*
 * One month's group of teacher photos, with month and year kept as strings and exposed only
 * through getters.
 */
package com.belneren.mexueteacher.model;

import java.util.List;

public class MonthPhotos {
    private String month;
    private String year;
    private List<TeacherPhoto> photos;

    public String getMonth() { return month; }
    public String getYear() { return year; }
    public List<TeacherPhoto> getPhotos() { return photos; }
}
