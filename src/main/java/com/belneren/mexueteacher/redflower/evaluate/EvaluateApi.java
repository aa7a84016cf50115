package com.belneren.mexueteacher.redflower.evaluate;

import io.reactivex.Observable;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.redflower.bean.EvaluateTeachData;
import com.belneren.mexueteacher.redflower.bean.FlowerRemindPointsResponse;
import com.belneren.mexueteacher.redflower.bean.FlowerRemindResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * All four calls post to the same path and are told apart only by the m argument. pageNum and
 * pageSize travel as strings, so callers convert page numbers themselves. In giveRedFlower,
 * studentIds alone uses @Field instead of @Query.
 */
public interface EvaluateApi {

    @POST("/mobile/api/evaluate/process")
    Observable<Response<EvaluateTeachData>> getEvaluateTeachData(@Query("m") String m,
                                                         @Query("termId") String termId,
                                                         @Query("classId") String classId);

    @POST("/mobile/api/evaluate/process")
    Observable<Response<FlowerRemindPointsResponse>> getProcessPoints(@Query("m") String m);

    /**
     * 报表提醒红花批阅分页列表
     */
    @POST("/mobile/api/evaluate/process")
    Observable<Response<FlowerRemindResponse>> getFlowerRemindList(@Query("m") String m, @Query("type") String type, 
                                                          @Query("classId") String classId, @Query("pageNum") String pageNum, 
                                                          @Query("pageSize") String pageSize);

    /**
     * 老师端送红花
     */
    @FormUrlEncoded
    @POST("/mobile/api/evaluate/process")
    Observable<Response<EmptyBean>> giveRedFlower(@Query("m") String m, @Query("propertyType") String  propertyType,
                                         @Field("studentIds") String  studentIds, @Query("pointId") String pointId,
                                         @Query("content") String content);
}
