package com.belneren.mexueteacher.web.api;

import c.a.y;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.web.bean.TeamFeedBackRankResponse;
import com.belneren.mexueteacher.web.bean.TeamFeedBackResponse;
import com.belneren.mexueteacher.web.bean.TeamFeedBackShowResponse;

import g.c.o;
import g.c.t;

/**
 * Every method posts to the same absolute address, not a relative path as in WorkApi. Only the
 * query parameters, m included, tell the calls apart.
 */
public interface TeamFeedBackApi {
    /**
     * 提交团队反馈
     */
    @o(a = "http://www.teacher-app.example/mobile/api/yp")
    y<Response<EmptyBean>> submitFeedBack(@t(a = "m") String m,
                                          @t(a = "subject") String subject,
                                          @t(a = "courseTime") String courseTime,
                                          @t(a = "target") String target,
                                          @t(a = "record") String record,
                                          @t(a = "reflect") String reflect,
                                          @t(a = "img") String img,
                                          @t(a = "classId") String classId);

    @o(a = "http://www.teacher-app.example/mobile/api/yp")
    y<Response<EmptyBean>> vote(@t(a = "m") String m,
                                @t(a = "cfId") String cfId);

    @o(a = "http://www.teacher-app.example/mobile/api/yp")
    y<Response<TeamFeedBackResponse>> getFeedBackList(@t(a = "m") String m,
                                                      @t(a = "lochusId") String lochusId,
                                                      @t(a = "pageNum") String pageNum,
                                                      @t(a = "pageSize") String pageSize);

    @o(a = "http://www.teacher-app.example/mobile/api/yp")
    y<Response<TeamFeedBackShowResponse>> getFeedBackDetail(@t(a = "m") String m,
                                                            @t(a = "cfId") String cfId);

    /**
     * 我们班的团队反馈
     */
    @o(a = "http://www.teacher-app.example/mobile/api/yp")
    y<Response<TeamFeedBackResponse>> getClassFeedBack(@t(a = "m") String m, @t(a = "classId") String classId);

    /**
     * 团队反馈创作排行榜
     */
    @o(a = "http://www.teacher-app.example/mobile/api/yp")
    y<Response<TeamFeedBackRankResponse>> getFeedBackRank(@t(a = "m") String m);
}
