/*
 * Holds a school's name, id, class, teacher, subject and grade data, plus the server's success
 * flag and msg. The constructor sets every string to "" and subjects and grades to empty lists, so
 * those getters return non-null values until a setter replaces them. selectSubjects is left null
 * until one of its two setters runs. setSelectSubjects keeps the caller's list, while
 * setSelectSubjects2 copies it, so later changes to the caller's list are not seen here. toString
 * prints every field except userName.
 */
package com.belneren.mexueteacher.activity.welcome;

import com.belneren.mexueteacher.model.registration.GradeName;
import com.belneren.mexueteacher.model.registration.Subject;

import java.util.ArrayList;
import java.util.List;

public class SchoolInfo {

    private String schoolName;
    private String classId;// 显示多个班级的用逗号分隔
    private String className;
    private String schoolId;
    private String type;
    private String success;// true成功 false错误
    private String msg;// 错误信息
    private String masterName;// 老师姓名
    /**
     * Starts as an empty list; setSubjects replaces it with the caller's list, which is then
     * shared.
     */
    private List<Subject> subjects ;
    private List<GradeName> grades;//年级信息列表
    /**
     * Not set by the constructor, so it stays null until setSelectSubjects or setSelectSubjects2
     * runs.
     */
    private List<Subject> selectSubjects;
    private String userName;

    public List<Subject> getSelectSubjects() {
        return selectSubjects;
    }

    /**
     * Copies into a fresh ArrayList, so later changes to the argument do not reach this object; a
     * null argument makes addAll throw NullPointerException.
     */
    public void setSelectSubjects2(List<Subject> _selectSubjects) {
        List<Subject> newSelectSubjects = new ArrayList<Subject>();
        newSelectSubjects.addAll(_selectSubjects);
        this.selectSubjects = newSelectSubjects;
    }

    /**
     * Stores the reference itself, so this object and the caller share one list.
     */
    public void setSelectSubjects(List<Subject> selectSubjects) {
        this.selectSubjects = selectSubjects;
    }

    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    /**
     * Empty strings and lists rather than nulls, so string comparisons and list iteration work on
     * a fresh instance.
     */
    public SchoolInfo() {
        super();
        this.schoolName = "";
        this.classId = "";
        this.className = "";
        this.schoolId = "";
        this.type = "";
        this.success = "";
        this.msg = "";
        this.masterName = "";
        this.userName = "";
        this.subjects=new ArrayList<Subject>();
        this.grades=new ArrayList<GradeName>();
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Subject> getSubjects() {
        return subjects;
    }


    @Override
    public String toString() {
        // userName is left out of this output.
        return "SchoolInfo [schoolName=" + schoolName + ", classId=" + classId
                + ", className=" + className + ", schoolId=" + schoolId
                + ", type=" + type + ", success=" + success + ", msg=" + msg
                + ", masterName=" + masterName + ", subjects=" + subjects
                + ", selectSubjects=" + selectSubjects + ", grades=" + grades
                + "]";
    }

    public List<GradeName> getGrades() {
        return grades;
    }

    /**
     * Replaces the default empty list, and a null here makes getGrades return null.
     */
    public void setGrades(List<GradeName> grades) {
        this.grades = grades;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


}
