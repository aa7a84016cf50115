package com.belneren.mexueteacher.model.growup;

/**
 * Read-only medal entry with a count, a name and a photo id; it has no setters or initializers, so
 * a plain new instance reports count 0 and null strings.
 */
public class MedalItem {

	private int count;
	private String medalName;
	private String medalPhotoId;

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
