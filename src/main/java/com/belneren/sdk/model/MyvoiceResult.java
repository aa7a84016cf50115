/*
 * Holds one voice recording entry with its activity, user, class, media URLs, review status and
 * display fields; it can be written with Java serialization. The int constants name status values:
 * the three non-negative ones match the 0, 1 and 2 listed for status, and the two negative ones
 * sit outside that range, so they cannot collide with them. Seven fields have setters; the rest
 * have getters only, and fileName has neither.
 */
package com.belneren.sdk.model;

import java.io.Serializable;

public class MyvoiceResult implements Serializable{

	// 未参加活动
	public final static int NOT_INVOLVED_IN_ACTIVITU = -1;
	// 草稿
	public final static int DRAFTS = -2;
	// 待审核
	public final static int PENDINGAUDIT = 0;
	// 审核通过
	public final static int AUDITPASSED = 1;
	// 审核未通过
	public final static int AUDITNOTADOPT = 2;

	private String activityId;
	private String content;
	/**
	 * deleted is an int filled from outside, while isDelete is a separate boolean with its own
	 * setter; the two are not linked, so setting one leaves the other unchanged.
	 */
	private int deleted;
	private String fileName;
	private String id;
	private String recordUrl;
	private String articleId;
	private String activityName;
	private String recordH5URL;
	private String activityH5URL;
	private String share_tag_id;
	private String className;// 班级名称
	private String userName;// 学生姓名
	private String userId;
	/**
	 * status has no setter; compare it against the constants above rather than bare numbers.
	 */
	private int status;// 审核状态 0表示待审核,1表示审核通过，2表示审核未通过
	/**
	 * duration and createTime are Strings, so any arithmetic or ordering on them needs parsing
	 * first.
	 */
	private String duration;// 声音时长
	private String title;
	private String viewImgUrl;// 大图
	private String createTime;// 时间
	private String imgUrl;// 小图
	private int chosen; // 是否被精选
	private String regularContent;// 发布时的正则内容
	private int backMusicType;//背景音乐ID
	private boolean isDelete;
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

	/**
	 * Declared here among the accessors but behaves like any other field; getChildId above returns
	 * it.
	 */
	private String childId;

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
