/*
 * Declares one Retrofit POST to /mobile/api/inform; its m query carries the module argument, and
 * it emits a wrapped BirthdayAndPushMessageInfo.
 */
package com.belneren.mexueteacher.main.api;

import com.belneren.mexueteacher.main.bean.BirthdayAndPushMessageInfo;
import com.belneren.mexueteacher.network.response.Response;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface InformApi {
    /**
     * 获取推送消息
     * @param module
     */
    @POST("/mobile/api/inform")
    Observable<Response<BirthdayAndPushMessageInfo>> getInformMessages(@Query("m") String module);
}
