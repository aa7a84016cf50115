/*
 * Adds to BaseView2 one handler, which receives the wrapped PublishGrowthResponse once a growth
 * entry is published.
 */
package com.belneren.mexueteacher.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.response.PublishGrowthResponse;

/**
 * 发布成长
 */

public interface PublishGrowthCallback extends BaseView2 {

    void onPublishResponse(Response<PublishGrowthResponse> response);
}
