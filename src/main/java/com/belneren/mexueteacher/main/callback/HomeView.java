/*
 * View callback for the home screen that receives three separate results, each wrapped in
 * Response: home points, main home data and home items.
 */
package com.belneren.mexueteacher.main.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.main.bean.HomeItemResponse;
import com.belneren.mexueteacher.main.bean.HomePointBean;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.response.HomeResponse;

public interface HomeView extends BaseView2 {

    void showHomePoints(Response<HomePointBean> homePointBean);

    void showHome(Response<HomeResponse> response);

    void showHomeItems(Response<HomeItemResponse> itemResponse);
}
