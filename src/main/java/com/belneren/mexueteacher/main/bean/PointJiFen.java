/*
 * Carries the point-related switch, page URLs and flower-sending messages as read-only values. No
 * setter or constructor assigns them, so each getter returns false or null unless reflection
 * filled the field.
 */
package com.belneren.mexueteacher.main.bean;

public class PointJiFen {
	/**
	 * The only flag here; the URL and message fields have no flag of their own.
	 */
	private boolean isOpenIntegral;
	private String myIntegralUrl;
	private String sendFlowerUrl;
	private String sendFlowerButtonMessage;
	private String sendFlowerMessage;
	/**
	 * Kept as a String, so this class neither parses nor checks the time.
	 */
	private String sendFlowerNextTime;
	private String myIntegralText;
	private String sendFlowerTitle;
	private String sendFlowerPushUrl;
	private String staminaCardUrl;
	public boolean isOpenIntegral() {
		return isOpenIntegral;
	}
	public String getMyIntegralUrl() {
		return myIntegralUrl;
	}
	public String getSendFlowerUrl() {
		return sendFlowerUrl;
	}
	public String getSendFlowerButtonMessage() {
		return sendFlowerButtonMessage;
	}
	public String getSendFlowerMessage() {
		return sendFlowerMessage;
	}
	public String getSendFlowerNextTime() {
		return sendFlowerNextTime;
	}
	public String getMyIntegralText() {
		return myIntegralText;
	}
	public String getSendFlowerTitle() {
		return sendFlowerTitle;
	}
	public String getSendFlowerPushUrl() {
		return sendFlowerPushUrl;
	}
	public String getStaminaCardUrl() {
		return staminaCardUrl;
	}
	
}
