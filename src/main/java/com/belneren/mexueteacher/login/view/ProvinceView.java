package com.belneren.mexueteacher.login.view;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.login.bean.ProvinceBean;
import com.belneren.mexueteacher.network.response.Response;

import java.util.List;

/**
 * 行政区域view层,处理异步返回的省
 */
public interface ProvinceView extends BaseView2 {
    //获取省
    void requestProvinces();

    //展示请求的省
    void showProvinces(Response<List<ProvinceBean>> bean);
}
