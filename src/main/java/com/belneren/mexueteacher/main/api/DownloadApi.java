/*
 * Retrofit interface that takes a full URL per call; @Streaming lets callers read the body
 * incrementally instead of buffering it.
 */
package com.belneren.mexueteacher.main.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {


    /**
     * 下载文件
     *
     * @param url 下载地址
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(
            @Url String url);

}
