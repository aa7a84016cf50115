/*
 * Wraps a list of hot activity entries in result, alongside the fields inherited from
 * BaseResponse.
 */
package com.belneren.mexueteacher.activity.wisdom.team.built;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class TeamFeedBackHotActivitysResponse extends BaseResponse {

	private List<TeamFeedBackHotActivitysBean> result;

	public List<TeamFeedBackHotActivitysBean> getResult() {
		return result;
	}


}
