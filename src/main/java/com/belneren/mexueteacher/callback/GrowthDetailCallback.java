/*
 * Adds to BaseView2 one handler that receives a wrapped GrowthDetailCopyBean response.
 */
package com.belneren.mexueteacher.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.main.bean.GrowthDetailCopyBean;
import com.belneren.mexueteacher.network.response.Response;

public interface GrowthDetailCallback extends BaseView2 {

    void onResponse(Response<GrowthDetailCopyBean> response);
}
