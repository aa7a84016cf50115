/*
 * Extends the base response with a list of home module beans, read through getHomeModules.
 */
package com.belneren.mexueteacher.response;

import com.belneren.mexueteacher.main.bean.HomeInfoBean;

import java.util.List;

public class HomeResponse extends com.belneren.mexueteacher.response.BaseResponse {
    private List<HomeInfoBean> home_modules;

    public List<HomeInfoBean> getHomeModules() {
        return home_modules;
    }
}
