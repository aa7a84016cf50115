/*
 * One student entry in a class roster: photo URL, name and child id. All three stay null until
 * set.
 */
package com.belneren.mexueteacher.classes.bean;

public class PersonBean {
    private String photoUrl;
    private String stuName;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    /**
     * Serves as the student id in roster data.
     */
    private String childId;

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }
}
