/*
 * Extends GrowthData with two card image ids and a regularContent text. A share-card post
 * therefore carries every growth field plus these three, all of which start null.
 */
package com.belneren.mexueteacher.model.sendData;

public class ShareCardGrowthData extends GrowthData {

	private String cardImageId;
	private String cardViewImageId;

	private String regularContent;

	public ShareCardGrowthData() {
		// Runs GrowthData's empty constructor, so the inherited ints start at 0.
		super();
	}

	public String getCardImageId() {
		return cardImageId;
	}

	public void setCardImageId(String cardImageId) {
		this.cardImageId = cardImageId;
	}

	public String getCardViewImageId() {
		return cardViewImageId;
	}

	public void setCardViewImageId(String cardViewImageId) {
		this.cardViewImageId = cardViewImageId;
	}

	public String getRegularContent() {
		return regularContent;
	}

	public void setRegularContent(String regularContent) {
		this.regularContent = regularContent;
	}

}
