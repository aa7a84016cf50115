/*
 * Holds one student's completion record for a homework item as plain properties. Every value
 * except the photo address is returned exactly as stored, and the rate and the time are kept as
 * text rather than numbers.
 */
package com.belneren.mexueteacher.model.mmath;

import com.belneren.sdk.utils.UrlUtil;

public class SituationOfCompletionItem {
	private String photoUrl;
	private String studentName;
	private boolean isSubmited;
	private String correctRate;
	private String usingTime;
	private String homeworkDetailUrl;
	
	/**
	 * Passes the stored value through UrlUtil.getCompleteUrl on every read, so the result can
	 * differ from what setPhotoUrl stored.
	 */
	public String getPhotoUrl() {
		return UrlUtil.getCompleteUrl(photoUrl);
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public boolean isSubmited() {
		return isSubmited;
	}
	public void setSubmited(boolean isSubmited) {
		this.isSubmited = isSubmited;
	}
	public String getCorrectRate() {
		return correctRate;
	}
	public void setCorrectRate(String correctRate) {
		this.correctRate = correctRate;
	}
	public String getUsingTime() {
		return usingTime;
	}
	public void setUsingTime(String usingTime) {
		this.usingTime = usingTime;
	}
	public String getHomeworkDetailUrl() {
		return homeworkDetailUrl;
	}
	public void setHomeworkDetailUrl(String homeworkDetailUrl) {
		this.homeworkDetailUrl = homeworkDetailUrl;
	}
}
