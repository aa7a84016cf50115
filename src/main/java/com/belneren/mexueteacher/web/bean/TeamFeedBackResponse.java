/*
 * Holds a list of feedback records together with a lochus name and an edit flag. No member here
 * assigns them, so canEdit stays false unless set from outside.
 */
package com.belneren.mexueteacher.web.bean;

import java.util.List;

public class TeamFeedBackResponse {
	
	private String lochusName; //现在的班级名称
	private List<TeamFeedBackBean> data;
	private boolean canEdit;  //能否编辑

	public List<TeamFeedBackBean> getData() {
		return data;
	}

	public String getLochusName() {
		return lochusName;
	}

	public boolean isCanEdit() {
		return canEdit;
	}

}
