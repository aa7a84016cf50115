/*
 * Response listing the home page modules as HomeInfoBean entries.
 */
package com.belneren.sdk.model;

import java.util.List;

public class HomeInfoResponse extends BaseResponse {
    private List<HomeInfoBean> home_modules;

    public List<HomeInfoBean> getHome_modules() {
        return home_modules;
    }
}
