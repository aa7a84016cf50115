/*
 * Gson target for the detail request, holding one TeamFeedBackShowResult as its result.
 */
package com.belneren.mexueteacher.activity.wisdom.team.built;

import com.belneren.sdk.model.BaseResponse;

public class TeamFeedBackShowResponse extends BaseResponse {
	
	private TeamFeedBackShowResult result;

	public TeamFeedBackShowResult getResult() {
		return result;
	}
}
