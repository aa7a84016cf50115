/*
 * View contract whose one callback receives the rank response holding a list of feedback records.
 */
package com.belneren.mexueteacher.web.contract;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.web.bean.TeamFeedBackRankResponse;

public interface FeedBackRankContract extends BaseView2 {
	void onRankLoaded(TeamFeedBackRankResponse teamFeedBackRankResponse);
}
