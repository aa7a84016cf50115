package com.belneren.mexueteacher.find.api;

import io.reactivex.Observable;

import com.belneren.mexueteacher.find.bean.FindListBean;
import com.belneren.mexueteacher.network.response.Response;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The interface 发现的网络接口.
 */
public interface DiscoverApi {
    //发现列表
    @POST("/mobile/api/discover")
    Observable<Response<FindListBean>> getDiscoverList(@Query("imgResolution") String imgResolution,
                                              @Query("m") String m,
                                              @Query("pageNum") String pageNum,
                                              @Query("pageSize") String pageSize
    );

}
