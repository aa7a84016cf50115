/*
 * Gson target for a response whose result is one TeamFeedBackResult object.
 */
package com.belneren.mexueteacher.activity.wisdom.team.built;

import com.belneren.sdk.model.BaseResponse;

public class TeamFeedBackResponse extends BaseResponse {
	
	private TeamFeedBackResult result;

	public TeamFeedBackResult getResult() {
		return result;
	}
}
