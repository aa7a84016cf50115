/*
 * Gson target for the syllabus reply, adding the list of lessons in data to BaseResponse.
 */
package com.belneren.mexueteacher.activity.schedule;

import com.belneren.sdk.model.BaseResponse;
import com.belneren.sdk.model.SubjectItem;

import java.util.List;

/**
 * desc:课程数据实体类
 */
public class CourseResponse extends BaseResponse{
	private List<SubjectItem> data;

	public List<SubjectItem> getData() {
		return data;
	}

	public void setData(List<SubjectItem> data) {
		this.data = data;
	}
}
