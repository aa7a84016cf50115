/*
 * View contract with two callbacks, each receiving the whole Response wrapper rather than its
 * payload: one typed with UserWorkInfo, the other with EmptyBean.
 */
package com.belneren.mexueteacher.web.contract;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.web.bean.UserWorkInfo;

public interface WorkInfoContract extends BaseView2 {

    void onWorkInfo(Response<UserWorkInfo> response);

    void onEmpty(Response<EmptyBean> response);
}
