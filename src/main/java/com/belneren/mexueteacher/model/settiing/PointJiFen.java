/*
 * Holds the isOpenIntegral flag plus string values for the myIntegral, sendFlower and
 * goldIntegralDetail URLs, texts, title and next-time setting. It has no logic: each setter stores
 * its argument as given and each getter returns it unchanged. Every string starts as null and the
 * flag starts as false, so a caller reading a freshly built object must expect nulls.
 */
package com.belneren.mexueteacher.model.settiing;

public class PointJiFen {
	/**
	 * The bean accessors for this field are isOpenIntegral() and setOpenIntegral(), so by bean
	 * naming the property is openIntegral, not isOpenIntegral.
	 */
	private boolean isOpenIntegral;
	private String myIntegralUrl;
	private String sendFlowerUrl;
	private String sendFlowerButtonMessage;
	private String sendFlowerMessage;
	private String sendFlowerNextTime;
	private String myIntegralText;
	private String sendFlowerTitle;
	private String sendFlowerPushUrl;
	private String goldIntegralDetailUrl;
	public String getGoldIntegralDetailUrl() {
		return goldIntegralDetailUrl;
	}
	public void setGoldIntegralDetailUrl(String goldIntegralDetailUrl) {
		this.goldIntegralDetailUrl = goldIntegralDetailUrl;
	}
	public String getSendFlowerPushUrl() {
		return sendFlowerPushUrl;
	}
	public void setSendFlowerPushUrl(String sendFlowerPushUrl) {
		this.sendFlowerPushUrl = sendFlowerPushUrl;
	}
	public boolean isOpenIntegral() {
		return isOpenIntegral;
	}
	public void setOpenIntegral(boolean isOpenIntegral) {
		this.isOpenIntegral = isOpenIntegral;
	}
	public String getMyIntegralUrl() {
		return myIntegralUrl;
	}
	public void setMyIntegralUrl(String myIntegralUrl) {
		this.myIntegralUrl = myIntegralUrl;
	}
	
	public String getSendFlowerUrl() {
		return sendFlowerUrl;
	}
	public void setSendFlowerUrl(String sendFlowerUrl) {
		this.sendFlowerUrl = sendFlowerUrl;
	}
	public String getSendFlowerButtonMessage() {
		return sendFlowerButtonMessage;
	}
	public void setSendFlowerButtonMessage(String sendFlowerButtonMessage) {
		this.sendFlowerButtonMessage = sendFlowerButtonMessage;
	}
	public String getSendFlowerMessage() {
		return sendFlowerMessage;
	}
	public void setSendFlowerMessage(String sendFlowerMessage) {
		this.sendFlowerMessage = sendFlowerMessage;
	}
	public String getSendFlowerNextTime() {
		return sendFlowerNextTime;
	}
	public void setSendFlowerNextTime(String sendFlowerNextTime) {
		this.sendFlowerNextTime = sendFlowerNextTime;
	}
	public String getMyIntegralText() {
		return myIntegralText;
	}
	public void setMyIntegralText(String myIntegralText) {
		this.myIntegralText = myIntegralText;
	}
	public String getSendFlowerTitle() {
		return sendFlowerTitle;
	}
	public void setSendFlowerTitle(String sendFlowerTitle) {
		this.sendFlowerTitle = sendFlowerTitle;
	}
	
	/**
	 * Prints every field except sendFlowerPushUrl and goldIntegralDetailUrl, so those two never
	 * show in this string; add them here if a new field must be visible in logs.
	 */
	@Override
	public String toString() {
		return "PointJiFen [isOpenIntegral=" + isOpenIntegral
				+ ", myIntegralUrl=" + myIntegralUrl + ", sendFlowerUrl="
				+ sendFlowerUrl + ", sendFlowerButtonMessage="
				+ sendFlowerButtonMessage + ", sendFlowerMessage="
				+ sendFlowerMessage + ", sendFlowerNextTime="
				+ sendFlowerNextTime + ", myIntegralText=" + myIntegralText
				+ ", sendFlowerTitle=" + sendFlowerTitle + "]";
	}
	
}
