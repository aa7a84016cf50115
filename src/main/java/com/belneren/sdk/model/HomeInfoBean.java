/*
 * One home-page module: a code, a sort position, an extend string and three lists, for banner,
 * core and inform entries, any of which may be null.
 */
package com.belneren.sdk.model;

import java.util.List;

/**
 * 首页模块化
 */
public class HomeInfoBean {

    /**
     * The three constants hold the same stems as the banner_info, core_info and inform_info
     * fields; nothing in this class compares them against code.
     */
    public static final String BANNER = "banner";
    public static final String CORE = "core";
    public static final String INFORM = "inform";

    private String code;
    private String banner_title;
    private String extend;

    private int sort;
    private List<ImgAndLink> banner_info;
    private List<HomeCoreInfo> core_info;
    private List<HomeInfoInformBean> inform_info;

    public String getExtend() {
        return extend;
    }

    public String getCode() {
        return code;
    }

    public String getBanner_title() {
        return banner_title;
    }

    public int getSort() {
        return sort;
    }

    public List<ImgAndLink> getBanner_info() {
        return banner_info;
    }

    public List<HomeCoreInfo> getCore_info() {
        return core_info;
    }

    public List<HomeInfoInformBean> getInform_info() {
        return inform_info;
    }
}
