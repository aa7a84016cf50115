package com.belneren.mexueteacher.redflower.evaluate;

import io.reactivex.Observable;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.redflower.bean.EvaluateTeachData;
import com.belneren.mexueteacher.redflower.bean.FlowerRemindPointsResponse;
import com.belneren.mexueteacher.redflower.bean.FlowerRemindResponse;

import g.c.c_2;
import g.c.e_2;
import g.c.o;
import g.c.t;

/**
 * All four calls post to the same path and are told apart only by the m argument. pageNum and
 * pageSize travel as strings, so callers convert page numbers themselves. In giveRedFlower,
 * studentIds alone uses c_2 instead of t.
 */
public interface EvaluateApi {

    @o(a = "/mobile/api/evaluate/process")
    Observable<Response<EvaluateTeachData>> getEvaluateTeachData(@t(a = "m") String m,
                                                         @t(a = "termId") String termId,
                                                         @t(a = "classId") String classId);

    @o(a = "/mobile/api/evaluate/process")
    Observable<Response<FlowerRemindPointsResponse>> getProcessPoints(@t(a = "m") String m);

    /**
     * 报表提醒红花批阅分页列表
     */
    @o(a = "/mobile/api/evaluate/process")
    Observable<Response<FlowerRemindResponse>> getFlowerRemindList(@t(a = "m") String m, @t(a = "type") String type, 
                                                          @t(a = "classId") String classId, @t(a = "pageNum") String pageNum, 
                                                          @t(a = "pageSize") String pageSize);

    /**
     * 老师端送红花
     */
    @e_2
    @o(a = "/mobile/api/evaluate/process")
    Observable<Response<EmptyBean>> giveRedFlower(@t(a = "m") String m, @t(a = "propertyType") String  propertyType,
                                         @c_2(a = "studentIds") String  studentIds, @t(a = "pointId") String pointId,
                                         @t(a = "content") String content);
}
