/*
 * Retrofit declarations for home-screen requests, each returning an RxJava Observable of a wrapped
 * Response. Where a method takes the m query, the caller supplies it, so one path serves several
 * operations. getHomeInfoIndex and getHomeVolatile share /mobile/api/home but differ in HTTP
 * method. versionInfo has no leading slash, so Retrofit resolves it against the base URL's path
 * rather than the host root.
 */
package com.belneren.mexueteacher.main.api;

import io.reactivex.Observable;

import com.belneren.mexueteacher.main.bean.AppUpData;
import com.belneren.sdk.model.GetAdsList;
import com.belneren.mexueteacher.main.bean.HomeItemResponse;
import com.belneren.mexueteacher.main.bean.HomePointBean;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.response.HomeResponse;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @类说明：首页api
 */
public interface HomeApi {

    /**
     * 自动更新
     */
    @POST("versionInfo")
    Observable<Response<AppUpData>> getAppUpdateInfo(@Query("m") String m);

    /**
     * 获取广告
     * @param module
     * @param adsPage
     * @param adsPostion
     */
    @POST("/mobile/api/ads")
    Observable<Response<GetAdsList>> getAds(@Query("m") String module, @Query("adsPage") String adsPage, @Query("adsPostion") String adsPostion);

    /**
     * Parameter names are swapped relative to their query keys: offset is sent as pageNum and
     * request as pageSize.
     */
    @POST("/mobile/api/growth/new")
    Observable<Response<HomeItemResponse>> getRecordIndex(@Query("m") String m, @Query("type") String type, @Query("pageNum") String offset, @Query("pageSize") String request);

    /**
     * 获取首页数据
     * @param m
     * @param classId
     * @param imgResolution
     * @return HomeResponse
     */
    @GET("/mobile/api/home")
    Observable<Response<HomeResponse>> getHomeInfoIndex(@Query("m") String m, @Query("classId") String classId, @Query("imgResolution") String imgResolution);

    // 成长列表
    @POST("/mobile/api/growth")
    Observable<Response<HomeItemResponse>> findGrowthList(@Query("m") String m, @Query("type") String type, @Query("pageNum") String offset, @Query("pageSize") String request);

    /**
     * POST to the same path as getHomeInfoIndex, sending only m and parsing the body as
     * HomePointBean.
     */
    @POST("/mobile/api/home")
    Observable<Response<HomePointBean>> getHomeVolatile(@Query("m") String m);

}
