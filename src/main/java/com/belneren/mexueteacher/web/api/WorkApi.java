/*
 * Retrofit interface whose relative path resolves against the client's base url; "m" selects the
 * operation and each call returns an Observable of the Response wrapper.
 */
package com.belneren.mexueteacher.web.api;

import io.reactivex.Observable;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.web.bean.UserWorkInfo;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WorkApi {
    /**
     * The userId argument is sent under the "otherId" query name.
     */
    @POST("/mobile/api/sp")
    Observable<Response<UserWorkInfo>> getUserWork(@Query("m") String m, @Query("otherId") String userId, @Query("activityId") String activityId, @Query("opusId") String opusId);

    /**
     * Here the userId argument is sent as "signUpId".
     */
    @POST("/mobile/api/sp")
    Observable<Response<EmptyBean>> signUp(@Query("m") String m,
                                     @Query("signUpId") String userId,
                                     @Query("activityId") String activityId,
                                     @Query("opusId") String opusId);
}
