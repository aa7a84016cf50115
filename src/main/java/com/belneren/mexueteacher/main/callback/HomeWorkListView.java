/*
 * View callback for the homework list, with show and hide loading hooks and a method that receives
 * the Response-wrapped homework bean.
 */
package com.belneren.mexueteacher.main.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.main.bean.HomeWorkBean;
import com.belneren.mexueteacher.network.response.Response;

public interface HomeWorkListView extends BaseView2 {
    void showLoading();

    void showHomeWorks(Response<HomeWorkBean> response);

    void hideLoading();
}
