/*
 * Holds one published record in a club feed: the publisher's identity and avatar, its text, images
 * and tags, like and comment counts with the lists of likers and comments, and flags for privacy,
 * liked state and collecting. It is a plain Serializable holder with no logic of its own. Each
 * getter returns the stored field as it is, and each setter replaces it.
 */
package com.belneren.mexueteacher.activity.drama;

import com.belneren.mexueteacher.model.growup.Comment;
import com.belneren.mexueteacher.model.growup.PraisePeople;
import com.belneren.mexueteacher.model.messsage.FileModel;
import com.belneren.sdk.model.GetAdsListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 社团类
 */
public class DramaActivitysBean implements Serializable {

    /**
     * Fixed serialization id. Changing it makes instances serialized earlier fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -8888914241374109551L;
    //任务记录id
    private String recordId = "";
    /**
     * The counters default to 0 and are set separately from the likes and comments lists. Nothing
     * here keeps likeCount equal to likes.size() or commentCount equal to comments.size().
     */
    private int likeCount;
    // 所在城市
    private String location = "";
    //发表日期
    private String createdTime = "";
    //来源设备
    private String fromDevice = "";
    private boolean liked;
    private int commentCount;
    //发表者
    private String publisher = "";
    //任务的文字内容
    private String content = "";
    //用户id
    private String userId = "";
    //用户头像
    private String photoUrl = "";
    //徽章图片
    private String medalPhotoUrl = "";
    private String childInfo = "";
    //用户类型
    private String userType = "";
    //职位
    private String titleName = "";
    //部门
    private String cellName = "";
    //是否私密
    private String isPrivate = "";
    /**
     * This value is written out when the bean is serialized. A non-null value must itself be
     * serializable, or serialization throws NotSerializableException. It is null by default.
     */
    private GetAdsListItem getAdsListItem;
    private boolean isallowCollect;
    /**
     * The string fields above start as empty strings, but childId starts as null until setChildId
     * is called.
     */
    private String childId;
    //发表的图片
    private List<FileModel> images = new ArrayList<>();
    private List<String> tags = new ArrayList<>();
    private List<PraisePeople> likes = new ArrayList<>();//赞者
    private List<Comment> comments = new ArrayList<>(); //评论者

    public GetAdsListItem getGetAdsListItem() {
        return getAdsListItem;
    }

    public void setGetAdsListItem(GetAdsListItem getAdsListItem) {
        this.getAdsListItem = getAdsListItem;
    }

    public String getMedalPhotoUrl() {
        return medalPhotoUrl;
    }

    public void setMedalPhotoUrl(String medalPhotoUrl) {
        this.medalPhotoUrl = medalPhotoUrl;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getCellName() {
        return cellName;
    }

    public void setCellName(String cellName) {
        this.cellName = cellName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getChildInfo() {
        return childInfo;
    }

    public void setChildInfo(String childInfo) {
        this.childInfo = childInfo;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getFromDevice() {
        return fromDevice;
    }

    public void setFromDevice(String fromDevice) {
        this.fromDevice = fromDevice;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this bean. The other list getters work the same way.
     */
    public List<FileModel> getImageList() {
        return images;
    }

    public void setImageList(List<FileModel> images) {
        this.images = images;
    }

    /**
     * The ListLabel accessors read and write the tags field.
     */
    public List<String> getListLabel() {
        return tags;
    }

    public void setListLabel(List<String> tags) {
        this.tags = tags;
    }

    /**
     * The PraisePeoples accessors read and write the likes field.
     */
    public List<PraisePeople> getPraisePeoples() {
        return likes;
    }

    public void setPraisePeoples(List<PraisePeople> likes) {
        this.likes = likes;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    /**
     * Privacy is kept as a String, not a boolean, and this class does not interpret its value.
     */
    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    /**
     * The getter takes its name from the field, so it reads isIsallowCollect.
     */
    public boolean isIsallowCollect() {
        return isallowCollect;
    }

    public void setIsallowCollect(boolean isallowCollect) {
        this.isallowCollect = isallowCollect;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }
}
