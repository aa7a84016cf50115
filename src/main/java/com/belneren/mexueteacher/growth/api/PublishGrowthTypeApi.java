/*
 * Retrofit call that posts only the "m" query value to the growth path and returns the publishable
 * growth types wrapped in Response.
 */
package com.belneren.mexueteacher.growth.api;

import io.reactivex.Observable;

import com.belneren.mexueteacher.growth.bean.PublishGrowthTypeResult;
import com.belneren.mexueteacher.network.response.Response;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PublishGrowthTypeApi {
    @POST("/mobile/api/growth")
    Observable<Response<PublishGrowthTypeResult>> fetchPublishGrowthTypes(@Query("m") String method);
}
