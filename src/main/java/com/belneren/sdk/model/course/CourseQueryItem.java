/*
 * Read-only tag entry that pairs a string id with a string name.
 */
package com.belneren.sdk.model.course;

public class CourseQueryItem {
	
	/*"tagId": "802",
    "tagName": "视觉思维"*/
	
	private String tagId;
	
	private String tagName;

	public String getTagId() {
		return tagId;
	}

	public String getTagName() {
		return tagName;
	}

}
