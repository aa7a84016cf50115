package com.belneren.mexueteacher.main.api;

import c.a.y;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexueteacher.network.response.Response;

import g.c.o;
import g.c.t;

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
    @o(a = "/mobile/api/growth")
    y<Response<GrowthCommentPraiseBean>> addComment(@t(a = "m") String m, @t(a = "recordId") String recordId, @t(a = "commentType") String commentType, @t(a = "content") String content,
                                                    @t(a = "commenterId") String commenterId, @t(a = "commentId") String commentId);

    /**
     * 点赞
     *
     * @param m
     * @param recordId
     * @param action
     * @return GrowthCommentPraiseBean
     */
    @o(a = "/mobile/api/growth")
    y<Response<GrowthCommentPraiseBean>> praiseGrowth(@t(a = "m") String m, @t(a = "recordId") String recordId, @t(a = "action") String action);

    /**
     * 删除评论
     *
     * @param m
     * @param recordId
     * @param commentId
     * @return EmptyBean
     */
    @o(a = "/mobile/api/growth")
    y<Response<EmptyBean>> deleteComment(@t(a = "m") String m, @t(a = "recordId") String recordId, @t(a = "commentId") String commentId);

    /**
     * 删除成长
     *
     * @param m
     * @param recordId
     * @return EmptyBean
     */
    @o(a = "/mobile/api/growth")
    y<Response<EmptyBean>> deleteGrowth(@t(a = "m") String m, @t(a = "recordId") String recordId);

    /**
     * 举报成长
     * @param m
     * @param recordId
     * @param reason
     * @param termId
     * @param classId
     * @return EmptyBean
     */
    @o(a = "/mobile/api/growth")
    y<Response<EmptyBean>> reportGrowth(@t(a = "m") String m, @t(a = "recordId") String recordId, @t(a = "reason") String reason, @t(a = "termId") String termId, @t(a = "classId") String classId);


}
