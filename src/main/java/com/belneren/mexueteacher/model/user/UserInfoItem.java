/*
 * Describes one role entry of a user: class, child, head-teacher marker, role number, selection
 * and further account details. The first seven fields have getters and setters. alias, classCode,
 * easeNo, publicRegister, realName, subjectNames, type and userId have only setters, so their
 * values can be written but not read back through this class.
 */
package com.belneren.mexueteacher.model.user;

public class UserInfoItem {
    private String classId;
    private String childId;
    private String className;
    /**
     * Kept as a string, not a boolean, so callers compare its text.
     */
    private String isHeadTeacher;
    /**
     * False by default; each entry carries its own selection.
     */
    private boolean select;
    private String childName;
    /**
     * 0 when never set, since int defaults to zero.
     */
    private int ypRole;
    private String alias;
    private String classCode;
    private String easeNo;
    /**
     * False until setPublicRegister is called.
     */
    private boolean publicRegister;
    private String realName;
    private String subjectNames;
    private String type;
    private String userId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getIsHeadTeacher() {
        return isHeadTeacher;
    }

    public void setIsHeadTeacher(String isHeadTeacher) {
        this.isHeadTeacher = isHeadTeacher;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public int getYpRole() {
        return ypRole;
    }

    public void setYpRole(int ypRole) {
        this.ypRole = ypRole;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setEaseNo(String easeNo) {
        this.easeNo = easeNo;
    }

    public void setPublicRegister(boolean publicRegister) {
        this.publicRegister = publicRegister;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSubjectNames(String subjectNames) {
        this.subjectNames = subjectNames;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
