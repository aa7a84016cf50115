/*
 * Read-only bundle for one growth-archive page: term, student and class text, school and
 * head-master details, quotes and teachers as lists, two photo groups and a student object. There
 * are getters only, so each field is null or 0 until set by reflection. getTitles,
 * getFamousMottoList and getTeacherList return the lists themselves, and each may be null.
 */
package com.belneren.sdk.model;

import java.util.List;

public class GrowthArchivesBean {
    /**
     * titles is a list of plain Strings; no order or length rule is set here.
     */
    private List<String> titles;
    private String termName;
    private String studentName;
    /**
     * classes is a single String despite its plural name.
     */
    private String classes;

    private String schoolId;
    private String schoolName;
    private String schoolBadge;
    private String schoolSurFaceUrl;
    private String schoolMasterPhoto;
    private String schoolMasterSummary;
    private String schoolMasterName;
    private String schoolIntro;
    /**
     * Two fixed URL fields rather than a list, so a third image has no place here.
     */
    private String schoolShowUrl1;
    private String schoolShowUrl2;
    private List<FamousMottoBean> famousMottoList;
    private String headMasterUrl;
    private String headMasterSummary;
    private String headMasterName;
    private List<TeacherBean> teacherList;
    private String mexueUrl;

    private String classPhoto;// 班级的海报
    private String classPhotoId;// 班级的海报的key

    /**
     * degree goes with classPhoto and classPhotoId; it is an int and reads 0 when unset.
     */
    private int degree;

    private String userClassPhoto;// 用户班级的海报
    private String userClassPhotoId;// 用户班级的海报的key

    /**
     * userDegree is kept apart from degree, so the class photo and the user's class photo each
     * carry their own value.
     */
    private int userDegree;

    /**
     * lastContent and faceContent are free text, with no length limit here.
     */
    private String lastContent;

    private String faceContent;

    /**
     * Typed GrowthStudentBan, a separate object that is null when absent; getStudent returns it as
     * is.
     */
    private GrowthStudentBan student;

    public List<String> getTitles() {
        return titles;
    }

    public String getTermName() {
        return termName;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClasses() {
        return classes;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolBadge() {
        return schoolBadge;
    }

    public String getSchoolSurFaceUrl() {
        return schoolSurFaceUrl;
    }

    public String getSchoolMasterPhoto() {
        return schoolMasterPhoto;
    }

    public String getSchoolMasterSummary() {
        return schoolMasterSummary;
    }

    public String getSchoolMasterName() {
        return schoolMasterName;
    }

    public String getSchoolIntro() {
        return schoolIntro;
    }

    public String getSchoolShowUrl1() {
        return schoolShowUrl1;
    }

    public String getSchoolShowUrl2() {
        return schoolShowUrl2;
    }

    public List<FamousMottoBean> getFamousMottoList() {
        return famousMottoList;
    }

    public String getHeadMasterUrl() {
        return headMasterUrl;
    }

    public String getHeadMasterSummary() {
        return headMasterSummary;
    }

    public String getHeadMasterName() {
        return headMasterName;
    }

    public List<TeacherBean> getTeacherList() {
        return teacherList;
    }

    public String getClassPhoto() {
        return classPhoto;
    }

    public String getClassPhotoId() {
        return classPhotoId;
    }

    public int getDegree() {
        return degree;
    }

    public String getUserClassPhoto() {
        return userClassPhoto;
    }

    public String getUserClassPhotoId() {
        return userClassPhotoId;
    }

    public int getUserDegree() {
        return userDegree;
    }

    public GrowthStudentBan getStudent() {
        return student;
    }

    public String getFaceContent() {
        return faceContent;
    }

    public String getLastContent() {
        return lastContent;
    }

    public String getMexueUrl() {
        return mexueUrl;
    }
}
