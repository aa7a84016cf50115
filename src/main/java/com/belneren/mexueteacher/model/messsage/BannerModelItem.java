/*
 * Banner entry with an image URL, a link tab name, a link URL and a statisticCode. All four are
 * plain strings that start as null and change only through their setters.
 */
package com.belneren.mexueteacher.model.messsage;

public class BannerModelItem {

	private String imgUrl;
	private String linkTabName;
	private String linkUrl;

	/**
	 * Stands on its own: no other field or method in the class reads it.
	 */
	private String statisticCode;


	public String getStatisticCode() {
		return statisticCode;
	}

	public void setStatisticCode(String statisticCode) {
		this.statisticCode = statisticCode;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getLinkTabName() {
		return linkTabName;
	}

	public void setLinkTabName(String linkTabName) {
		this.linkTabName = linkTabName;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
