/*
 * Declares a Retrofit POST to the host-root growth path that sends only an "m" query and yields
 * report reasons inside Response.
 */
package com.belneren.mexueteacher.main.api;

import io.reactivex.Observable;

import com.belneren.mexueteacher.main.bean.ReportReasonResponse;
import com.belneren.mexueteacher.network.response.Response;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GrowthApi2 {

    @POST("/mobile/api/growth")
    Observable<Response<ReportReasonResponse>> getReportReasons(@Query("m")String m);

}
