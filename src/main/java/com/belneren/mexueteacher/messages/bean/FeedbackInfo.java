/*
 * Plain holder for three feedback strings (time, title and content), each with a getter and setter
 * and no checks.
 */
package com.belneren.mexueteacher.messages.bean;

public class FeedbackInfo{
	/**
	 * All three fields start null.
	 */
	private String feedbackTimeKey;
	private String feedbackTitleKey;
	private String feedbackContentKey;
	public String getFeedbackTimeKey() {
		return feedbackTimeKey;
	}
	public void setFeedbackTimeKey(String feedbackTimeKey) {
		this.feedbackTimeKey = feedbackTimeKey;
	}
	public String getFeedbackTitleKey() {
		return feedbackTitleKey;
	}
	public void setFeedbackTitleKey(String feedbackTitleKey) {
		this.feedbackTitleKey = feedbackTitleKey;
	}
	public String getFeedbackContentKey() {
		return feedbackContentKey;
	}
	public void setFeedbackContentKey(String feedbackContentKey) {
		this.feedbackContentKey = feedbackContentKey;
	}
	
}
