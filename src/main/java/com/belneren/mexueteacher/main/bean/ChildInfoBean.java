/*
 * Read-only profile of a child: user name, user type, photo URL, school name and class name, all
 * strings that stay null when never assigned.
 */
package com.belneren.mexueteacher.main.bean;

public class ChildInfoBean {
    private String className;
    private String photoUrl;
    private String schoolName;
    private String userName;
    private String userType;

    public String getClassName() {
        return className;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }
}
