/*
 * Carries the fields of one outgoing growth post as a mutable bean that extends SendData. The
 * fields cover text, images, video, audio, class, term and lesson details, plus two picture-path
 * collections. Nothing here validates fields or links them to each other. A caller fills what
 * applies to the post's kind and reads the rest back as it was set. ShareCardGrowthData extends
 * this class with card fields.
 */
package com.belneren.mexueteacher.model.sendData;

import java.util.ArrayList;
import java.util.Hashtable;

public class GrowthData extends SendData {

	/**
	 * PIC, VIDEO and AUDIO share the values 0, 1 and 2 with the codes noted on contentType. NORMAL
	 * and NOTIFY go beyond that note, and nothing in this class reads any of the five.
	 */
	public static final int PIC = 0;
	public static final int VIDEO = 1;
	public static final int AUDIO = 2;
	public static final int NORMAL = 3;
	public static final int NOTIFY = 4;

	private String content;
	/**
	 * Each of these id fields is one String; this class neither splits nor checks its contents.
	 */
	private String imgIds;
	private String tagIds;
	private String classIds;
	private String viewImgIds;
	/**
	 * isPrivate is kept as a String, not a boolean, so any text the caller sets is passed along
	 * unchanged.
	 */
	private String isPrivate;
	private String medalType;
	/**
	 * This count is stored separately: nothing computes it from listSrcPicPath or pics, so it only
	 * matches them if the caller sets it to match.
	 */
	private int imgSrcNumnber;// 图片的个数
	private String videoUrl;
	/**
	 * After construction this is 0, the value of PIC, so an object never given a type reads as a
	 * picture-or-text post.
	 */
	private int contentType;// 0:成长图片或文字；1：成长录像；2：成长录音
	private String videoImg;
	/**
	 * videoDuration and duration are both text and independent of each other; neither is parsed
	 * here.
	 */
	private String videoDuration;
	private String recordUrl;
	private String imgUrl;
	private String duration;// 录音时长
	private String audioTitle;
	private String audioContent;
	private String activityId;
	private String articleId;
	/**
	 * status and backMusicType are ints that default to 0; this class gives no meaning to any
	 * value.
	 */
	private int status;
	private String compressedVideoUrl;// 压缩后视频地址
	private String videoWH;// 压缩后视频宽高
	private int backMusicType;
	private String audioId;// 录音id
	private String termId;
	private String pointName;
	private String courseTime;
	private String startTime;
	private String endTime;
	/**
	 * classId is kept apart from classIds, and neither is derived from the other.
	 */
	private String classId;
	private String ypId;
	private String ypName;
	private String themeContent;
	private String objectContent;
	private String recordContent;
	private String feedBackContent;

	/**
	 * Both collections start null, and pics has no initializer either, so readers must check for
	 * null before iterating. Getters and setters hand the same reference back and forth without
	 * copying. Changes made through a returned list or table therefore show up in this object.
	 */
	private Hashtable<String, String> hashtableSrcToDest = null;
	private ArrayList<String> listSrcPicPath = null;
	private ArrayList<String> pics;

	private String source;
	private String shareChannel;

	public String getShareChannel() {
		return shareChannel;
	}

	public void setShareChannel(String shareChannel) {
		this.shareChannel = shareChannel;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTermId() {
		return termId;
	}

	public void setTermId(String termId) {
		this.termId = termId;
	}

	public String getPointName() {
		return pointName;
	}

	public void setPointName(String pointName) {
		this.pointName = pointName;
	}

	/**
	 * Sets nothing, leaving every reference null and every int 0.
	 */
	public GrowthData() {
	}

	public Hashtable<String, String> getHashtableSrcToDest() {
		return hashtableSrcToDest;
	}

	public void setHashtableSrcToDest(
			Hashtable<String, String> hashtableSrcToDest) {
		this.hashtableSrcToDest = hashtableSrcToDest;
	}

	public ArrayList<String> getListSrcPicPath() {
		return listSrcPicPath;
	}

	/**
	 * Stores the list reference as given; passing null returns the field to its initial state.
	 */
	public void setListSrcPicPath(ArrayList<String> listSrcPicPath) {
		this.listSrcPicPath = listSrcPicPath;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgIds() {
		return imgIds;
	}

	public void setImgIds(String imgIds) {
		this.imgIds = imgIds;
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

	public String getViewImgIds() {
		return viewImgIds;
	}

	public void setViewImgIds(String viewImgIds) {
		this.viewImgIds = viewImgIds;
	}

	public String getIsPrivate() {
		return isPrivate;
	}

	public void setIsPrivate(String isPrivate) {
		this.isPrivate = isPrivate;
	}

	public int getImgSrcNumnber() {
		return imgSrcNumnber;
	}

	public void setImgSrcNumnber(int imgSrcNumnber) {
		this.imgSrcNumnber = imgSrcNumnber;
	}

	public String getMedalType() {
		return medalType;
	}

	public void setMedalType(String medalType) {
		this.medalType = medalType;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public int getContentType() {
		return contentType;
	}

	/**
	 * Accepts any int; nothing checks it against the PIC through NOTIFY codes.
	 */
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public String getVideoImg() {
		return videoImg;
	}

	public void setVideoImg(String videoImg) {
		this.videoImg = videoImg;
	}

	public String getVideoDuration() {
		return videoDuration;
	}

	public void setVideoDuration(String videoDuration) {
		this.videoDuration = videoDuration;
	}

	public String getRecordUrl() {
		return recordUrl;
	}

	public void setRecordUrl(String recordUrl) {
		this.recordUrl = recordUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getAudioTitle() {
		return audioTitle;
	}

	public void setAudioTitle(String audioTitle) {
		this.audioTitle = audioTitle;
	}

	public String getAudioContent() {
		return audioContent;
	}

	public void setAudioContent(String audioContent) {
		this.audioContent = audioContent;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAudioId() {
		return audioId;
	}

	public void setAudioId(String audioId) {
		this.audioId = audioId;
	}

	public String getCompressedVideoUrl() {
		return compressedVideoUrl;
	}

	public void setCompressedVideoUrl(String compressedVideoUrl) {
		this.compressedVideoUrl = compressedVideoUrl;
	}

	public String getVideoWH() {
		return videoWH;
	}

	public void setVideoWH(String videoWH) {
		this.videoWH = videoWH;
	}

	public int getBackMusicType() {
		return backMusicType;
	}

	public void setBackMusicType(int backMusicType) {
		this.backMusicType = backMusicType;
	}

	public String getThemeContent() {
		return themeContent;
	}

	public void setThemeContent(String themeContent) {
		this.themeContent = themeContent;
	}

	public String getObjectContent() {
		return objectContent;
	}

	public void setObjectContent(String objectContent) {
		this.objectContent = objectContent;
	}

	public String getRecordContent() {
		return recordContent;
	}

	public void setRecordContent(String recordContent) {
		this.recordContent = recordContent;
	}

	public String getFeedBackContent() {
		return feedBackContent;
	}

	public void setFeedBackContent(String feedBackContent) {
		this.feedBackContent = feedBackContent;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getYpId() {
		return ypId;
	}

	public void setYpId(String ypId) {
		this.ypId = ypId;
	}

	public String getCourseTime() {
		return courseTime;
	}

	public void setCourseTime(String courseTime) {
		this.courseTime = courseTime;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getYpName() {
		return ypName;
	}

	public void setYpName(String ypName) {
		this.ypName = ypName;
	}

	/**
	 * Returns null until setPics is called.
	 */
	public ArrayList<String> getPics() {
		return pics;
	}

	public void setPics(ArrayList<String> pics) {
		this.pics = pics;
	}

}
