/*
 * Holds a student profile response: ids, user type, school and class names, photo and growth URLs,
 * report fields, several counters and a list of medals. Values are read through getters only, with
 * no setters, so they stay at Java defaults unless filled from outside.
 */
package com.belneren.sdk.model;

import java.util.List;

public class StudentInfo extends BaseResponse{

    private String userId;
    private String childId;
    private int userType;
    /**
     * age is a String, not a number.
     */
    private String age;
    private String schoolName;
    private String className;
    private String growthUrl;
    private String photoUrl;
    private String userName;
    private boolean isPublicRegister;
    private String miliHistory;
    private String growthReport;
    private String growthTerm;
    private int mili;
    private String reportName;
    private String reportId;
    private String listUrl;
    private boolean haveRead;
    private String sportTime;
    /**
     * redFlowerCount and sportTime are held as text although they read like counts, so numeric use
     * needs parsing and a plan for empty values.
     */
    private String redFlowerCount;
    /**
     * Read through getMedalItems, whose name differs from the field; it defaults to null, not an
     * empty list.
     */
    private List<MedalItem> medals;

    public String getUserId() {
        return userId;
    }

    public String getChildId() {
        return childId;
    }

    public int getUserType() {
        return userType;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassName() {
        return className;
    }

    public String getRedFlowerCount() {
        return redFlowerCount;
    }

    public String getSportTime() {
        return sportTime;
    }

    public String getGrowthUrl() {
        return growthUrl;
    }

    public List<MedalItem> getMedalItems() {
        return medals;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public boolean isPublicRegister() {
        return isPublicRegister;
    }

    public String getMiliHistory() {
        return miliHistory;
    }

    public String getGrowthReport() {
        return growthReport;
    }

    public String getGrowthTerm() {
        return growthTerm;
    }

    public String getAge() {
        return age;
    }

    public int getMili() {
        return mili;
    }

    public String getReportName() {
        return reportName;
    }

    public String getReportId() {
        return reportId;
    }

    public String getListUrl() {
        return listUrl;
    }

    public boolean isHaveRead() {
        return haveRead;
    }
}
