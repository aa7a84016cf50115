/*
 * Declares one Retrofit POST that marks a push message read by push id and type.
 */
package com.belneren.mexueteacher.main.api;

import io.reactivex.Observable;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.network.response.Response;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PushApi {
    /**
     * Both values go out as query parameters, and a null one is omitted.
     */
    @POST("/mobile/api/push/readMark")
    Observable<Response<EmptyBean>>
    markPushRead(@Query("pushId") String pushId,@Query("pushType")String pushType);
}
