package com.belneren.mexueteacher.main.api;

import io.reactivex.Observable;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexueteacher.network.response.Response;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @类说明：评论列表API
 */
public interface GrowthCommentApi {


    /**
     * 发表评论
     *
     * @param m
     * @param recordId
     * @param commentType
     * @param content
     * @param commenterId
     * @param commentId
     * @return GrowthCommentPraiseBean
     */
    @POST("/mobile/api/growth")
    Observable<Response<GrowthCommentPraiseBean>> addComment(@Query("m") String m, @Query("recordId") String recordId, @Query("commentType") String commentType, @Query("content") String content,
                                                    @Query("commenterId") String commenterId, @Query("commentId") String commentId);

    /**
     * 点赞
     *
     * @param m
     * @param recordId
     * @param action
     * @return GrowthCommentPraiseBean
     */
    @POST("/mobile/api/growth")
    Observable<Response<GrowthCommentPraiseBean>> praiseGrowth(@Query("m") String m, @Query("recordId") String recordId, @Query("action") String action);

    /**
     * 删除评论
     *
     * @param m
     * @param recordId
     * @param commentId
     * @return EmptyBean
     */
    @POST("/mobile/api/growth")
    Observable<Response<EmptyBean>> deleteComment(@Query("m") String m, @Query("recordId") String recordId, @Query("commentId") String commentId);

    /**
     * 删除成长
     *
     * @param m
     * @param recordId
     * @return EmptyBean
     */
    @POST("/mobile/api/growth")
    Observable<Response<EmptyBean>> deleteGrowth(@Query("m") String m, @Query("recordId") String recordId);

    /**
     * 举报成长
     * @param m
     * @param recordId
     * @param reason
     * @param termId
     * @param classId
     * @return EmptyBean
     */
    @POST("/mobile/api/growth")
    Observable<Response<EmptyBean>> reportGrowth(@Query("m") String m, @Query("recordId") String recordId, @Query("reason") String reason, @Query("termId") String termId, @Query("classId") String classId);


}
