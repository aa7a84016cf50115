/*
 * View contract for reminder points: one callback receives the loaded points result, the other a
 * publish response whose body type is EmptyBean.
 */
package com.belneren.mexueteacher.redflower.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.redflower.bean.FlowerRemindPointsResult;

public interface RemindPointsView extends BaseView2 {
    void onRemindPointsLoaded(FlowerRemindPointsResult response);
    void onPublishResult(Response<EmptyBean> response);
}
