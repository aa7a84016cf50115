/*
 * Wrapper whose result ProcessCommentPresenter null-checks before passing it on.
 */
package com.belneren.mexueteacher.redflower.bean;

public class FlowerRemindPointsResponse{
	private FlowerRemindPointsResult result;

	public FlowerRemindPointsResult getResult() {
		return result;
	}


}
