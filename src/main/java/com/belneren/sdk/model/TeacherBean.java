/*
 * Holds a teacher's name, subject and URL as three strings; there are no setters, so each is null
 * unless filled.
 */
package com.belneren.sdk.model;

public class TeacherBean {

    private String teacherUrl;
    private String teacherName;
    private String subject;

    public String getTeacherUrl() {
        return teacherUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getSubject() {
        return subject;
    }
}
