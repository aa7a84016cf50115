package com.belneren.mexueteacher.messages.bean;

import java.io.Serializable;

/**
 * One person of the address book (a teacher or a parent) as the server sends it in
 * communication?m=getPersonListAtClassId; also the student row of the red-flower screens.
 * srot (the group letter) and status (0 not picked, 1 picked, 2 already in the group) are set by
 * the screens.
 */
public class ContactBean implements Serializable {

    private String id;
    private String userName;
    private String trueName;
    private String photoUrl;
    private String type;
    private String srot;
    private int status;

    private String studentId;
    private String stuName;
    private String userPhoto;
    private int issueCount;
    private int redFlowerCout;
    private int pointType;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSrot() {
        return srot;
    }

    public void setSrot(String srot) {
        this.srot = srot;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStuName() {
        return stuName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public int getIssueCount() {
        return issueCount;
    }

    public void setIssueCount(int issueCount) {
        this.issueCount = issueCount;
    }

    public int getRedFlowerCout() {
        return redFlowerCout;
    }

    public void setRedFlowerCout(int redFlowerCout) {
        this.redFlowerCout = redFlowerCout;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
