package com.belneren.mexueteacher.main.api;

import c.a.y;

import com.belneren.mexueteacher.main.bean.ReportReasonResponse;
import com.belneren.mexueteacher.network.response.Response;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GrowthApi2 {

    /**
     * Only m is sent, and the reply is parsed as ReportReasonResponse.
     */
    @POST("/mobile/api/growth")
    y<Response<ReportReasonResponse>> getReportReasons(@Query("m")String m);

}
