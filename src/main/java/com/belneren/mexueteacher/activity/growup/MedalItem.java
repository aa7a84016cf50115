package com.belneren.mexueteacher.activity.growup;

/**
 * Read-only holder for a medal's photo id, name and count.
 */
public class MedalItem {
	private String medalPhotoId;
	private String medalName;
	private int count;

	public int getCount() {
		return count;
	}

	public String getMedalName() {
		return medalName;
	}

	public String getMedalPhotoId() {
		return medalPhotoId;
	}
}
