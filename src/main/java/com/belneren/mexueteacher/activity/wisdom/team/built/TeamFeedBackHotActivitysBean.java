/*
 * Describes one hot activity entry with display strings and three int counters. Because it
 * implements Serializable, it can be put into an Intent or Bundle. Only activityId and
 * activityTitle have setters, and the int fields stay 0 when never set.
 */
package com.belneren.mexueteacher.activity.wisdom.team.built;

import java.io.Serializable;

public class TeamFeedBackHotActivitysBean implements Serializable{

	private String img;
	private String imgUrl;
	private String activityId;
	private String managerType;
	private String title;
	private String activityTitle;
	private String time;
	private int partakeCount;
	private int readCount;
	/**
	 * rate is paired with rateDesc text, and both are returned exactly as stored, with no
	 * conversion.
	 */
	private int rate;
	private String rateDesc;
	
	public String getImgUrl() {
		return imgUrl;
	}
	public String getActivityId() {
		return activityId;
	}
	public String getRateDesc() {
		return rateDesc;
	}
	public int getRate() {
		return rate;
	}
	public int getPartakeCount() {
		return partakeCount;
	}
	public String getTime() {
		return time;
	}
	public String getTitle() {
		return title;
	}
	public String getActivityTitle() {
		return activityTitle;
	}
	public String getManagerType() {
		return managerType;
	}
	public String getImg() {
		return img;
	}
	public int getReadCount() {
		return readCount;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}
	
}
