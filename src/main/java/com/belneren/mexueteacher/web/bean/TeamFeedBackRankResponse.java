/*
 * Holds a list of feedback records in a result field that has only a getter.
 */
package com.belneren.mexueteacher.web.bean;

import java.util.List;

public class TeamFeedBackRankResponse {
	private List<TeamFeedBackBean> result;

	public List<TeamFeedBackBean> getResult() {
		return result;
	}

}
