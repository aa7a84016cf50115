/*
 * Gson-filled payload holding an edit flag, a list of TeamFeedBackBean entries and a name. Each is
 * exposed through a getter.
 */
package com.belneren.mexueteacher.activity.wisdom.team.built;

import java.util.List;

public class TeamFeedBackResult {

	private boolean canEdit;
	public List<TeamFeedBackBean> data;
	private String lochusName;

	public boolean isCanEdit() {
		return canEdit;
	}

	public List<TeamFeedBackBean> getData() {
		return data;
	}

	public String getLochusName() {
		return lochusName;
	}
}
