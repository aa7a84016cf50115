/*
 * Declares a parameterless Retrofit GET that fetches settings relative to the base URL.
 */
package com.belneren.mexueteacher.main.api;

import io.reactivex.Observable;

import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.response.SettingInfoBean;

import retrofit2.http.GET;

public interface SettingsApi {
    /**
     * Takes no arguments, so every call sends the same request.
     */
    @GET("api/gt/settings")
    Observable<Response<SettingInfoBean>>
    getSettings();
}
