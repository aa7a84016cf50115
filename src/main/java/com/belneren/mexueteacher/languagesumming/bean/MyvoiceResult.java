/*
 * Describes one voice recording entry: its title and text, the audio and image locations, the
 * activity and article it belongs to, its author and class, and an audit status. The status field
 * takes one of the five int constants declared below. Most other fields are plain strings or
 * flags. Only a few fields have setters, so most values are read-only within this class. It is
 * Serializable, so an instance can be passed whole between components.
 */
package com.belneren.mexueteacher.languagesumming.bean;

import java.io.Serializable;

public class MyvoiceResult implements Serializable {

    private String title;       //标题
    private String content;     //内容
    private String duration;
    /**
     * Audit state, compared against AUDITPASSED, PENDINGAUDIT, AUDITNOTADOPT,
     * NOT_INVOLVED_IN_ACTIVITU or DRAFTS. The two negative values mark entries outside the audit
     * flow: not part of an activity (-1) or still a draft (-2).
     */
    private int status;
    public static final int AUDITPASSED = 1;  //审核通过
    public static final int NOT_INVOLVED_IN_ACTIVITU = -1;  //未参与活动
    public static final int PENDINGAUDIT = 0;   //等待审核
    public static final int AUDITNOTADOPT = 2;  //审核未通过
    public static final int DRAFTS = -2;        //草稿
    private String activityId;
    private String articleId;
    private String recordUrl;
    private String imgUrl;
    private String viewImgUrl;
    private String regularContent;
    private String createTime;
    private String childId;
    private String activityName;
    private String userName;
    private String userId;
    private int chosen;
    private String className;
    /**
     * Int marker read through getDeleted. It is separate from the boolean isDelete, which has its
     * own getter and setter, so the two can disagree.
     */
    private int deleted;
    private String share_tag_id;
    private String fileName;
    private String recordH5URL;
    private String activityH5URL;
    private String id;
    /**
     * Background music type, and the only int field in this class that has a setter.
     */
    private int backMusicType;
    /**
     * Boolean flag changed locally through setDelete. The accessors are named isDelete and
     * setDelete after the property, not after the field.
     */
    private boolean isDelete;
    /**
     * Marks whether this entry comes from the library. It is read through isIslibraryitem and
     * written through setIslibraryitem.
     */
    private boolean islibraryitem;

    public boolean isIslibraryitem() {
        return islibraryitem;
    }

    public void setIslibraryitem(boolean islibraryitem) {
        this.islibraryitem = islibraryitem;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getRecordH5URL() {
        return recordH5URL;
    }

    public String getActivityH5URL() {
        return activityH5URL;
    }

    public String getShare_tag_id() {
        return share_tag_id;
    }

    public String getClassName() {
        return className;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDuration() {
        return duration;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getId() {
        return id;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getViewImgUrl() {
        return viewImgUrl;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getRegularContent() {
        return regularContent;
    }

    public String getChildId() {
        return childId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public int getChosen() {
        return chosen;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getDeleted() {
        return deleted;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public int getBackMusicType() {
        return backMusicType;
    }

    public void setBackMusicType(int backMusicType) {
        this.backMusicType = backMusicType;
    }
}
