/*
 * Gets the whole successful response from TeamFeedBackHotPresenter; failures arrive through the
 * inherited getNetFail, with the server's message when there is one.
 */
package com.belneren.mexueteacher.growth.view;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.growth.bean.TeamFeedBackHotActivitysResponse;
import com.belneren.mexueteacher.network.response.Response;

/**
 * The hot-activity picker of the publish screen (TeamFeedBackHotPresenter).
 */
public interface TeamFeedBackHotView extends BaseView2 {
    void onHotActivitysLoaded(Response<TeamFeedBackHotActivitysResponse> response);
}
