/*
 * View contract with one callback, onFeedBackDetail, which is handed a single feedback record.
 */
package com.belneren.mexueteacher.web.contract;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.web.bean.TeamFeedBackBean;

public interface FeedBackDetailContract extends BaseView2 {
	void onFeedBackDetail(TeamFeedBackBean bean);

}
