/*
 * Home screen data: banner images, core entries, notices and a code. Each getter returns its
 * stored value, which is null when the field was never assigned.
 */
package com.belneren.mexueteacher.main.bean;

import com.belneren.sdk.model.HomeCoreInfo;

import java.util.List;

public class HomeInfoBean {
    private List<HomeLoopImgBean> bannerInfo;
    private String code;
    private List<HomeCoreInfo> coreInfo;
    private List<HomeNoticeBean> informInfo;

    public List<HomeLoopImgBean> getBannerInfo() {
        return bannerInfo;
    }

    public String getCode() {
        return code;
    }

    public List<HomeCoreInfo> getCoreInfo() {
        return coreInfo;
    }

    public List<HomeNoticeBean> getInformInfo() {
        return informInfo;
    }
}
