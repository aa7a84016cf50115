/*
 * Declares Retrofit calls for math homework as RxJava Observables, each wrapped in a Response. All
 * three use the same absolute URL, which overrides any base URL. They differ in HTTP method and in
 * the query parameters, with m sent on each call. deleteTask is a POST that sends its values only
 * as query parameters.
 */
package com.belneren.mexueteacher.meters.api;

import io.reactivex.Observable;

import com.belneren.mexueteacher.meters.bean.HonorResult;
import com.belneren.mexueteacher.meters.bean.MmathHomewok;
import com.belneren.mexueteacher.meters.bean.SituationOfCompletionModel;
import com.belneren.mexueteacher.network.response.Response;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MathHomeworkApi {
    /**
     * The task id goes in the query string, and the request has no body.
     */
    @POST("http://math.example/mobile/api/math")
    Observable<Response<HonorResult>> deleteTask(@Query("m") String m
            , @Query("mMathTaskId") String mMathTaskId);


    /****
     * 获取数学作业数据列表
     */
    @GET("http://math.example/mobile/api/math")
    Observable<Response<MmathHomewok>> fetchTaskList(@Query("m") String m, @Query("pageNum") String pageNum);


    /**
     * 完成情况
     */
    @GET("http://math.example/mobile/api/math")
    Observable<Response<SituationOfCompletionModel>> getHomeworkCompletion(@Query("m") String m, @Query("homeworkId") String
            homeworkId);
}
