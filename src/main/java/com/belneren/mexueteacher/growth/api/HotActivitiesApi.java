/*
 * Retrofit call that posts only the "m" query value and returns the hot activities result wrapped
 * in Response.
 */
package com.belneren.mexueteacher.growth.api;

import io.reactivex.Observable;

import com.belneren.mexueteacher.growth.bean.TeamFeedBackHotActivitysResponse;
import com.belneren.mexueteacher.network.response.Response;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HotActivitiesApi {
    @POST("/mobile/api/yp")
    Observable<Response<TeamFeedBackHotActivitysResponse>> fetchHotActivities(@Query("m") String method);
}
