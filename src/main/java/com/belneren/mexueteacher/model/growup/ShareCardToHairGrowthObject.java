/*
 * Extends HairGrowthObject with four string fields used when sharing a card to growth: regular
 * content, an image URL, an image id and a view image id, each null until its setter runs.
 */
package com.belneren.mexueteacher.model.growup;

/*
 * 将卡片分享到成长
 */
public class ShareCardToHairGrowthObject extends HairGrowthObject {

	private String regularContent;
	private String imageUrl;
	/**
	 * imageId and viewImgId are separate fields with independent setters; setting one never
	 * changes the other.
	 */
	private String imageId;
	private String viewImgId;

	public String getRegularContent() {
		return regularContent;
	}

	public void setRegularContent(String regularContent) {
		this.regularContent = regularContent;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getViewImgId() {
		return viewImgId;
	}

	public void setViewImgId(String viewImgId) {
		this.viewImgId = viewImgId;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	
	
}
