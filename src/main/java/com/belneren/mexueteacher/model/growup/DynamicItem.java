/*
 * Serializable feed entry holding its record id, author, text, labels, images, video links and
 * like and comment counts. It also holds the current user's liked state, the embedded comments,
 * the people who praised it and an optional ad item. Counts and liked state can be set as typed
 * values or as text; the text overloads parse with Integer.parseInt and Boolean.parseBoolean. The
 * lists of Comment, PraisePeople and FileModel travel with it when serialized, so serialization
 * only succeeds if their elements are serializable too.
 */
package com.belneren.mexueteacher.model.growup;

import java.io.Serializable;

import com.belneren.sdk.model.GetAdsListItem;

import com.belneren.mexueteacher.model.messsage.FileModel;

import java.util.List;

public class DynamicItem implements Serializable {
    private List<Comment> comments;
    private String recordId;
    private int likeCount;
    private int commentCount;
    private boolean liked;
    private List<PraisePeople> praisePeoples;
    private List<FileModel> imageList;
    private String userType;
    private String userId;
    private String content;
    private List<String> listLabel;
    private String photoUrl;
    private String cellName;
    private String titleName;
    private String createdTime;
    private String compressedVideoUrl;
    /**
     * contentType is an int, so an unset value reads as 0.
     */
    private int contentType;
    /**
     * getAdsListItem is the one reference to the sdk ad model. Because it has a setter, an ad can
     * be attached to an entry after the entry is built.
     */
    private GetAdsListItem getAdsListItem;
    /**
     * isPrivate holds text, not a boolean, despite its is- prefix.
     */
    private String isPrivate;
    private String videoImg;
    private String videoWH;
    private String ypDetailUrl;
    private String ypTitle;
    private String medalPhotoUrl;
    private String ypId;

    public List<Comment> getComments() {
        return comments;
    }

    public String getRecordId() {
        return recordId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * liked as text, "true" or "false".
     */
    public String getLiked() {
        return String.valueOf(liked);
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public List<PraisePeople> getPraisePeoples() {
        return praisePeoples;
    }

    public List<FileModel> getImageList() {
        return imageList;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public List<String> getListLabel() {
        return listLabel;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getCellName() {
        return cellName;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getCompressedVideoUrl() {
        return compressedVideoUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public GetAdsListItem getGetAdsListItem() {
        return getAdsListItem;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getVideoWH() {
        return videoWH;
    }

    public String getYpDetailUrl() {
        return ypDetailUrl;
    }

    public String getYpTitle() {
        return ypTitle;
    }

    public String getMedalPhotoUrl() {
        return medalPhotoUrl;
    }

    public String getYpId() {
        return ypId;
    }

    public void setGetAdsListItem(GetAdsListItem getAdsListItem) {
        this.getAdsListItem = getAdsListItem;
    }

    /**
     * The count as text, as some screens keep it.
     */
    public void setLikeCount(String likeCount) {
        // Integer.parseInt throws NumberFormatException on null, empty or non-numeric text such as
        // "12a", and on values beyond int range. For example, "12" stores 12.
        this.likeCount = Integer.parseInt(likeCount);
    }

    public void setCommentCount(String commentCount) {
        // Parses the same way as the text like count: "3" gives 3, while null or "" throws
        // NumberFormatException.
        this.commentCount = Integer.parseInt(commentCount);
    }

    /**
     * "true" or "false".
     */
    public void setLiked(String liked) {
        // Boolean.parseBoolean never throws. Only "true", in any letter case, gives true, so null,
        // "" or "1" all store false.
        this.liked = Boolean.parseBoolean(liked);
    }
}
