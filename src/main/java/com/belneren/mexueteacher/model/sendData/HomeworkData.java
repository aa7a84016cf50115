/*
 * Extends SendData with a homework's settings. Every field except workContent can be both written
 * and read. workContent has only a setter, so code outside the class cannot read it back directly.
 */
package com.belneren.mexueteacher.model.sendData;

import java.util.ArrayList;

/**
 * A homework waiting in the send queue: its texts, target classes and the local pictures to
 * upload first. isAllowSubmitHomework is sent as the ifOpenCommit flag ("true"/"false").
 */
public class HomeworkData extends SendData {
    private String activityId;
    /**
     * All target classes are held in this one string.
     */
    private String classIds;
    private String content;
    private String subjectName;
    private String title;
    private String workContent;
    /**
     * A String, not a boolean, so the flag keeps the text it was given; its getter
     * isAllowSubmitHomework also returns this String.
     */
    private String isAllowSubmitHomework;
    /**
     * Set by callers through setImgSrcNumnber; nothing in this class ties it to the size of
     * listSrcPicPath.
     */
    private int imgSrcNumnber;
    /**
     * Explicitly null, not empty, so a homework with no pictures set has no list to iterate.
     */
    private ArrayList<String> listSrcPicPath = null;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getClassIds() {
        return classIds;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getListSrcPicPath() {
        return listSrcPicPath;
    }

    /**
     * Keeps the caller's list object rather than a copy.
     */
    public void setListSrcPicPath(ArrayList<String> listSrcPicPath) {
        this.listSrcPicPath = listSrcPicPath;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String isAllowSubmitHomework() {
        return isAllowSubmitHomework;
    }

    public void setIsAllowSubmitHomework(String isAllowSubmitHomework) {
        this.isAllowSubmitHomework = isAllowSubmitHomework;
    }

    public int getImgSrcNumnber() {
        return imgSrcNumnber;
    }

    public void setImgSrcNumnber(int imgSrcNumnber) {
        this.imgSrcNumnber = imgSrcNumnber;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }
}
