/*
 * BaseResponse subclass carrying three separate lists of CourseQueryItem tags, read through
 * getters only. Any list missing from the data stays null rather than empty.
 */
package com.belneren.sdk.model.course;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class CourseQuery extends BaseResponse {
	
	private List<CourseQueryItem> courseSort;

	public List<CourseQueryItem> getCourseSort() {
		return courseSort;
	}

	public List<CourseQueryItem> getCourseOneType() {
		return courseOneType;
	}

	public List<CourseQueryItem> getCourseQuery() {
		return courseQuery;
	}

	private List<CourseQueryItem> courseOneType;
	
	private List<CourseQueryItem> courseQuery;
	

}
