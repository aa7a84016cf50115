/*
 * Adds to BaseView2 one handler that receives a wrapped SettingInfoBean response.
 */
package com.belneren.mexueteacher.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.response.SettingInfoBean;

public interface SettingInfoCallback extends BaseView2 {

    void onResponse(Response<SettingInfoBean> response);
}
