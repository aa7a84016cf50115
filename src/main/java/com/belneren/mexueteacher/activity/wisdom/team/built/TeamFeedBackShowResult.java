/*
 * Gson-filled detail payload. Only its TeamFeedBackBean has a getter.
 */
package com.belneren.mexueteacher.activity.wisdom.team.built;

public class TeamFeedBackShowResult {

	private boolean canEdit;
	private TeamFeedBackBean data;

	public TeamFeedBackBean getData() {
		return data;
	}
}
