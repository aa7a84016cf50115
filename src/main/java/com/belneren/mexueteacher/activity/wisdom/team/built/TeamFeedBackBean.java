/*
 * Holds one team feedback record as string fields plus an image list. Most fields have only
 * getters, so whatever builds an instance must fill them without these methods; only subject and
 * lochusName have setters.
 */
package com.belneren.mexueteacher.activity.wisdom.team.built;

import java.util.List;

public class TeamFeedBackBean {

	private String cfId;
	private String courseTime;
	private String lochusName;
	private String subject;
	private String reflect;
	private String name;
	private String record;
	/**
	 * feedbackCount is kept as a String, so callers must parse it before doing any arithmetic with
	 * it.
	 */
	private String feedbackCount;
	private String time;
	private List<String> imgs;
	private String lochusId;
	private String target;
	public String getCfId() {
		return cfId;
	}
	public String getSubject() {
		return subject;
	}
	public String getTime() {
		return time;
	}
	public String getLochusName() {
		return lochusName;
	} 
	public String getCourseTime() {
		return courseTime;
	}
	public String getTarget() {
		return target;
	}
	public String getRecord() {
		return record;
	}
	public String getReflect() {
		return reflect;
	}
	/**
	 * Returns the stored list itself rather than a copy, and it is null until something assigns
	 * it.
	 */
	public List<String> getImgs() {
		return imgs;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setLochusName(String lochusName) {
		this.lochusName = lochusName;
	}
	public String getLochusId() {
		return lochusId;
	}
	public String getName() {
		return name;
	}
	public String getFeedbackCount() {
		return feedbackCount;
	}
       
}
