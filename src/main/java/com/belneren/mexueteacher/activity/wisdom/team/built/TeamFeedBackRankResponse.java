/*
 * Gson target for the count-list request: a BaseResponse whose result holds the TeamFeedBackBean
 * rows.
 */
package com.belneren.mexueteacher.activity.wisdom.team.built;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class TeamFeedBackRankResponse extends BaseResponse {
	
	private List<TeamFeedBackBean> result;

	public List<TeamFeedBackBean> getResult() {
		return result;
	}
}
