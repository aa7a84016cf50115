/*
 * View contract with two callbacks: one gets a feedback list response, the other an EmptyBean.
 */
package com.belneren.mexueteacher.web.contract;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.web.bean.TeamFeedBackResponse;

public interface FeedBackEditContract extends BaseView2{
	
	void onEditFeedBack(TeamFeedBackResponse response);
	void onEditEmpty(EmptyBean empty);

}
