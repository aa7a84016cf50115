/*
 * Read-only pair of a class name and a head-teacher flag, both kept as strings.
 */
package com.belneren.mexueteacher.vollbean;

public class UserInfoItemRe {
    private String className;
    private String isHeadTeacher;

    public String getClassName() {
        return className;
    }

    public String getIsHeadTeacher() {
        return isHeadTeacher;
    }
}
