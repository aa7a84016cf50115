/*
 * Adds to BaseView2 a single handler, onExcuseResponse, which receives a wrapped
 * GrowthAnExcuseResponse.
 */
package com.belneren.mexueteacher.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.response.GrowthAnExcuseResponse;

public interface GrowthAnExcuseCallback extends BaseView2 {

    void onExcuseResponse(Response<GrowthAnExcuseResponse> response);
}
