/*
 * Holds one user's entered work: its titles and subject, the student and school, media URLs
 * (image, video, compressed video, video image), duration, share texts and links, code, rank and a
 * list of work types. status and ballot are ints. Only ballot and userId have setters.
 */
package com.belneren.sdk.model;

import java.util.List;

public class UserWorkInfo {
    /**
     * Each entry carries its own select flag, so this list also records which types are selected.
     */
    private List<UserInfoWorkTypeBean> workTypes;
    private String opusImg;
    /**
     * status is an int code that is not interpreted here.
     */
    private int status;
    /**
     * It has a setter, so the count can be changed on the object after parsing.
     */
    private int ballot;
    private String workTitle;
    private String opusSubject;
    private String code;
    private String compressedVideoUrl;
    private String schoolName;
    private String shareContent;
    private String shareImage;
    private String shareTitle;
    private String shareUrl;
    private String studentName;
    private String studentPhoto;
    private String videoUrl;
    /**
     * userId can only be written; nothing in the class reads it back.
     */
    private String userId;
    /**
     * duration and rank are kept as text, not numbers.
     */
    private String duration;
    private String enounce;
    private String rank;
    private String videoImg;
    private String workTypeName;

    public List<UserInfoWorkTypeBean> getWorkTypes() {
        return workTypes;
    }

    public String getOpusImg() {
        return opusImg;
    }

    public int getStatus() {
        return status;
    }

    public int getBallot() {
        return ballot;
    }

    public void setBallot(int ballot) {
        this.ballot = ballot;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public String getOpusSubject() {
        return opusSubject;
    }

    public String getCode() {
        return code;
    }

    public String getCompressedVideoUrl() {
        return compressedVideoUrl;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImage() {
        return shareImage;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDuration() {
        return duration;
    }

    public String getEnounce() {
        return enounce;
    }

    public String getRank() {
        return rank;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getWorkTypeName() {
        return workTypeName;
    }
}
