/*
 * Describes one entry of that list: its text, date, id, point name, an integer property type, and
 * the teacher it belongs to with name and photo URL. All of these are exposed only through
 * getters.
 */
package com.belneren.mexueteacher.model.evaluate;

public class FindProcessListResult {
    /**
     * ifFirstThanks reads false when it was never filled.
     */
    private boolean ifFirstThanks;
    private String content;
    /**
     * The date stays as text; nothing here parses it into a date type.
     */
    private String date;
    private String id;
    private String pointName;
    /**
     * propertyType is an int, so a missing value reads as 0 rather than null.
     */
    private int propertyType;
    private String teacherId;
    private String teacherName;
    private String teacherPhotoUrl;

    public boolean isIfFirstThanks() {
        return ifFirstThanks;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getPointName() {
        return pointName;
    }

    public int getPropertyType() {
        return propertyType;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherPhotoUrl() {
        return teacherPhotoUrl;
    }
}
