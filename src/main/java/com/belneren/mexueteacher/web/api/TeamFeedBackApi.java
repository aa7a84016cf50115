/*
 * Retrofit interface for team feedback requests. Every method posts to the same absolute endpoint,
 * which Retrofit uses in place of its base url, and the "m" parameter selects the operation. All
 * arguments travel as query parameters rather than a body, and each call returns an RxJava
 * Observable of the shared Response wrapper.
 */
package com.belneren.mexueteacher.web.api;

import io.reactivex.Observable;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.web.bean.TeamFeedBackRankResponse;
import com.belneren.mexueteacher.web.bean.TeamFeedBackResponse;
import com.belneren.mexueteacher.web.bean.TeamFeedBackShowResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TeamFeedBackApi {
    /**
     * 提交团队反馈
     */
    @POST("http://www.teacher-app.example/mobile/api/yp")
    Observable<Response<EmptyBean>> submitFeedBack(@Query("m") String m,
                                          @Query("subject") String subject,
                                          @Query("courseTime") String courseTime,
                                          @Query("target") String target,
                                          @Query("record") String record,
                                          @Query("reflect") String reflect,
                                          @Query("img") String img,
                                          @Query("classId") String classId);

    /**
     * Votes for the feedback item identified by cfId; the reply data is an EmptyBean.
     */
    @POST("http://www.teacher-app.example/mobile/api/yp")
    Observable<Response<EmptyBean>> vote(@Query("m") String m,
                                @Query("cfId") String cfId);

    /**
     * Paging values are strings, so the caller formats the numbers itself, for example "1" and
     * "20".
     */
    @POST("http://www.teacher-app.example/mobile/api/yp")
    Observable<Response<TeamFeedBackResponse>> getFeedBackList(@Query("m") String m,
                                                      @Query("lochusId") String lochusId,
                                                      @Query("pageNum") String pageNum,
                                                      @Query("pageSize") String pageSize);

    /**
     * Takes the same cfId that vote uses.
     */
    @POST("http://www.teacher-app.example/mobile/api/yp")
    Observable<Response<TeamFeedBackShowResponse>> getFeedBackDetail(@Query("m") String m,
                                                            @Query("cfId") String cfId);

    /**
     * 我们班的团队反馈
     */
    @POST("http://www.teacher-app.example/mobile/api/yp")
    Observable<Response<TeamFeedBackResponse>> getClassFeedBack(@Query("m") String m, @Query("classId") String classId);

    /**
     * 团队反馈创作排行榜
     */
    @POST("http://www.teacher-app.example/mobile/api/yp")
    Observable<Response<TeamFeedBackRankResponse>> getFeedBackRank(@Query("m") String m);
}
