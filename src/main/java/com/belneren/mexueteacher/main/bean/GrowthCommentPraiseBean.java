/*
 * One comment or praise entry on a growth record, Serializable so it can be passed between
 * screens. It holds the comment id, text and type, the names of the commenter and of the person
 * replied to, photos, ids, two time fields, points and a view type.
 */
package com.belneren.mexueteacher.main.bean;

import java.io.Serializable;

public class GrowthCommentPraiseBean implements Serializable {
    private String commentId;
    private String content;
    /**
     * integral and integralReward are read-only here and default to 0 and false.
     */
    private int integral;
    private String name;
    private int commentType;
    private String replayName;
    /**
     * viewType is set and read as a plain int; this class puts no range on it.
     */
    private int viewType;
    /**
     * createdTime and createTime are separate fields. Only createdTime has a setter, and changing
     * it leaves createTime as it was.
     */
    private String createdTime;
    private boolean integralReward;
    private String commenterId;
    private String commentUserType;
    /**
     * commenterPhoto and photoUrl are likewise independent, as are commenterId and userId; each
     * setter touches only its own field.
     */
    private String commenterPhoto;
    private String createTime;
    private String photoUrl;
    private String userId;
    /**
     * commentUserType and userType have getters only.
     */
    private String userType;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIntegral() {
        return integral;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getReplayName() {
        return replayName;
    }

    public void setReplayName(String replayName) {
        this.replayName = replayName;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public boolean isIntegralReward() {
        return integralReward;
    }

    public String getCommenterId() {
        return commenterId;
    }

    public void setCommenterId(String commenterId) {
        this.commenterId = commenterId;
    }

    public String getCommentUserType() {
        return commentUserType;
    }

    public String getCommenterPhoto() {
        return commenterPhoto;
    }

    public void setCommenterPhoto(String commenterPhoto) {
        this.commenterPhoto = commenterPhoto;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public int getViewType() {
        return viewType;
    }
}
