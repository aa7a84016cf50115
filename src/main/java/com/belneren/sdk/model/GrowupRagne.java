/*
 * Holds one range entry: a value and a name, the school, class and grade ids as strings, an int
 * order and a view id. Every field is read-only here.
 */
package com.belneren.sdk.model;

public class GrowupRagne {
    private String value;
    private String name;
    private String schoolId;
    private String classIds;
    private String gradeIds;
    private int order;
    private String viewId;

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getClassIds() {
        return classIds;
    }

    public String getGradeIds() {
        return gradeIds;
    }

    public int getOrder() {
        return order;
    }

    public String getViewId() {
        return viewId;
    }
}
