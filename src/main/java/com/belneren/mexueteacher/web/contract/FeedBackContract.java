package com.belneren.mexueteacher.web.contract;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.web.bean.TeamFeedBackResponse;

/**
 * onStart marks that loading has begun. onFeedBackLoaded delivers the loaded feedback response.
 */
public interface FeedBackContract extends BaseView2 {
	
	void onStart();
	
	void onFeedBackLoaded(TeamFeedBackResponse teamFeedBackResponse);

}
