/*
 * Declares the paged push-message list endpoint. The leading slash makes Retrofit resolve the path
 * from the host root of the base URL, and page and pageSize go as query strings.
 */
package com.belneren.mexueteacher.messages.presenter;

import com.belneren.mexueteacher.mine.bean.PushItemBean;
import com.belneren.mexueteacher.network.response.Response;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface PushApi {

    /**
     * 推送消息接口
     *
     * @param page     页号
     * @param pageSize 每页数量
     */
    @GET("/api/gt/push/app/list")
    Observable<Response<List<PushItemBean>>> fetchPushList(@Query("page") String page, @Query("pageSize") String pageSize);

}
