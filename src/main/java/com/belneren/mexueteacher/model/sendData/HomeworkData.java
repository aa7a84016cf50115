package com.belneren.mexueteacher.model.sendData;

import java.util.ArrayList;

public class HomeworkData extends SendData {
    private String activityId;
    private String classIds;
    private String content;
    private ArrayList<String> listSrcPicPath;
    private String subjectName;
    private String title;
    private int imgSrcNumnber;
    private String isAllowSubmitHomework;
    private String workContent;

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

    /** "true" or "false", as the screen set it; sent as ifOpenCommit. */
    public String isAllowSubmitHomework() {
        return isAllowSubmitHomework;
    }

    public int getImgSrcNumnber() {
        return imgSrcNumnber;
    }

    public void setImgSrcNumnber(int imgSrcNumnber) {
        this.imgSrcNumnber = imgSrcNumnber;
    }

    public void setIsAllowSubmitHomework(String isAllowSubmitHomework) {
        this.isAllowSubmitHomework = isAllowSubmitHomework;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }
}
