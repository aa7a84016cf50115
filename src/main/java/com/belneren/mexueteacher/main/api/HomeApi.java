package com.belneren.mexueteacher.main.api;

import c.a.y;

import com.belneren.mexueteacher.main.bean.AppUpData;
import com.belneren.sdk.model.GetAdsList;
import com.belneren.mexueteacher.main.bean.HomeItemResponse;
import com.belneren.mexueteacher.main.bean.HomePointBean;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.response.HomeResponse;

import g.c.f_2;
import g.c.o;
import g.c.t;

/**
 * @类说明：首页api
 */
public interface HomeApi {

    /**
     * 自动更新
     */
    @o(a = "versionInfo")
    y<Response<AppUpData>> getAppUpdateInfo(@t(a = "m") String m);

    /**
     * 获取广告
     * @param module
     * @param adsPage
     * @param adsPostion
     */
    @o(a = "/mobile/api/ads")
    y<Response<GetAdsList>> getAds(@t(a = "m") String module, @t(a = "adsPage") String adsPage, @t(a = "adsPostion") String adsPostion);

    /**
     * pageNum is filled from offset and pageSize from request, so pass the page number first and
     * the page size second. getGrowthItems binds them the same way but uses another path.
     */
    @o(a = "/mobile/api/growth/new")
    y<Response<HomeItemResponse>> getHomeItems(@t(a = "m") String m, @t(a = "type") String type, @t(a = "pageNum") String offset, @t(a = "pageSize") String request);

    /**
     * 获取首页数据
     * @param m
     * @param classId
     * @param imgResolution
     * @return HomeResponse
     */
    @f_2(a = "/mobile/api/home")
    y<Response<HomeResponse>> getHomeData(@t(a = "m") String m, @t(a = "classId") String classId, @t(a = "imgResolution") String imgResolution);

    // 成长列表
    @o(a = "/mobile/api/growth")
    y<Response<HomeItemResponse>> getGrowthItems(@t(a = "m") String m, @t(a = "type") String type, @t(a = "pageNum") String offset, @t(a = "pageSize") String request);

    @o(a = "/mobile/api/home")
    y<Response<HomePointBean>> getHomePoints(@t(a = "m") String m);

}
