/*
 * Mutable Serializable carrier whose getters and setters only store and return values, with no
 * checks. Each String stays null, each number 0 and record false until set, so a new bean counts
 * as a picture record. The lists are held by reference, so a change made through a getter's list,
 * or to a list passed to a setter, shows up in the bean.
 */
package com.belneren.mexueteacher.growth.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.belneren.mexueteacher.bean.PicShowBean;

/**
 * What the publish screen is opened with and what it sends (growth?m=publish): growthType 0 pictures,
 * 1 video; the text, tags, visibility, topic/activity and the uploaded files.
 */
public class PublishGrowthBean implements Serializable {
    private int growthType;
    private String content;
    private String regularContent;
    private String title;
    private String channel;
    /**
     * tagIds and classIds are single strings; the bean neither splits nor checks them.
     */
    private String tagIds;
    private String classIds;
    /**
     * Kept as a string, not a boolean, and its value is not checked.
     */
    private String isPrivate;
    private String topicTitle;
    private String activitysId;
    private String activitysName;
    private String ypDetailUrl;
    private String imgIds;
    private String viewImgIds;
    private int drawable;
    /**
     * Starts null, unlike picShowBeans. Serializing the bean serializes every path in this list.
     */
    private ArrayList<String> filePaths;
    /**
     * Starts as an empty ArrayList, so getPicShowBeans is non-null until setPicShowBeans is given
     * null. The field is declared as List, so a list passed in must itself be serializable for the
     * bean to serialize.
     */
    private List<PicShowBean> picShowBeans = new ArrayList<>();
    /**
     * None of the video fields is checked against growthType, so a picture record can still carry
     * them.
     */
    private String videoNativePath;
    private String videoWH;
    private boolean record;
    private String videoUrl;
    private String compressedVideoUrl;
    private String videoDuration;

    public int getGrowthType() {
        return growthType;
    }

    /**
     * Stores any int without checking it against the two types.
     */
    public void setGrowthType(int growthType) {
        this.growthType = growthType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRegularContent() {
        return regularContent;
    }

    public void setRegularContent(String regularContent) {
        this.regularContent = regularContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTagIds() {
        return tagIds;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public String getClassIds() {
        return classIds;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getActivitysId() {
        return activitysId;
    }

    public void setActivitysId(String activitysId) {
        this.activitysId = activitysId;
    }

    public String getActivitysName() {
        return activitysName;
    }

    public void setActivitysName(String activitysName) {
        this.activitysName = activitysName;
    }

    public String getYpDetailUrl() {
        return ypDetailUrl;
    }

    public void setYpDetailUrl(String ypDetailUrl) {
        this.ypDetailUrl = ypDetailUrl;
    }

    public String getImgIds() {
        return imgIds;
    }

    public void setImgIds(String imgIds) {
        this.imgIds = imgIds;
    }

    public String getViewImgIds() {
        return viewImgIds;
    }

    public void setViewImgIds(String viewImgIds) {
        this.viewImgIds = viewImgIds;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    /**
     * Returns the stored list itself, or null before setFilePaths is called.
     */
    public ArrayList<String> getFilePaths() {
        return filePaths;
    }

    /**
     * Keeps the caller's list, not a copy.
     */
    public void setFilePaths(ArrayList<String> filePaths) {
        this.filePaths = filePaths;
    }

    /**
     * Returns the stored list itself, so adding to it adds to the bean.
     */
    public List<PicShowBean> getPicShowBeans() {
        return picShowBeans;
    }

    /**
     * Replaces the list, and null is accepted.
     */
    public void setPicShowBeans(List<PicShowBean> picShowBeans) {
        this.picShowBeans = picShowBeans;
    }

    public String getVideoNativePath() {
        return videoNativePath;
    }

    public void setVideoNativePath(String videoNativePath) {
        this.videoNativePath = videoNativePath;
    }

    public String getVideoWH() {
        return videoWH;
    }

    public void setVideoWH(String videoWH) {
        this.videoWH = videoWH;
    }

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCompressedVideoUrl() {
        return compressedVideoUrl;
    }

    public void setCompressedVideoUrl(String compressedVideoUrl) {
        this.compressedVideoUrl = compressedVideoUrl;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }
}
