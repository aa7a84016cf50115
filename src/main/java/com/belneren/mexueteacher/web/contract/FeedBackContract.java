package com.belneren.mexueteacher.web.contract;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.web.bean.TeamFeedBackResponse;

/**
 * onSubmitSuccess marks that a submitted entry was accepted. onFeedBackLoaded delivers the loaded feedback response.
 */
public interface FeedBackContract extends BaseView2 {
	
	void onSubmitSuccess();
	
	void onFeedBackLoaded(TeamFeedBackResponse teamFeedBackResponse);

}
