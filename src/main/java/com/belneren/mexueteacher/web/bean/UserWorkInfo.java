/*
 * Read-mostly record of one work: its types, image and image ids, status, subject, title, vote
 * count, code, school, student name and photo, and share title, text and URL. Only the vote count
 * and the user id have setters.
 */
package com.belneren.mexueteacher.web.bean;

import java.util.List;

/**
 * 手抄报作品信息
 */
public class UserWorkInfo {
    private List<UserInfoWorkTypeBean> workTypes;
    private String opusImg;
    private int status;
    private String opusSubject;
    private String workTitle;
    /**
     * The vote count can be changed in place, for example from 12 to 13, without building a new
     * object.
     */
    private int ballot;
    private String code;
    private String imageId;
    private String viewImgId;
    private String schoolName;
    private String shareContent;
    private String shareTitle;
    private String shareUrl;
    private String studentName;
    private String studentPhoto;
    /**
     * userId is written through its setter and has no getter in this class.
     */
    private String userId;

    public List<UserInfoWorkTypeBean> getWorkTypes() {
        return workTypes;
    }

    public String getOpusImg() {
        return opusImg;
    }

    public int getStatus() {
        return status;
    }

    public String getOpusSubject() {
        return opusSubject;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public int getBallot() {
        return ballot;
    }

    public void setBallot(int ballot) {
        this.ballot = ballot;
    }

    public String getCode() {
        return code;
    }

    public String getImageId() {
        return imageId;
    }

    public String getViewImgId() {
        return viewImgId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentPhoto() {
        return studentPhoto;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
