package com.belneren.mexueteacher.meters.api;

import c.a.y;

import com.belneren.mexueteacher.meters.bean.HonorResult;
import com.belneren.mexueteacher.meters.bean.MmathHomewok;
import com.belneren.mexueteacher.meters.bean.SituationOfCompletionModel;
import com.belneren.mexueteacher.network.response.Response;

import g.c.f_2;
import g.c.o;
import g.c.t;

/**
 * All three calls go to the same URL and differ only in annotation and query parameters.
 */
public interface MathHomeworkApi {
    /**
     * Both query arguments are sent under the names given in their annotations.
     */
    @o(a = "http://math.example/mobile/api/math")
    y<Response<HonorResult>> getHonorList(@t(a = "m") String m
            , @t(a = "mMathTaskId") String mMathTaskId);


    /****
     * 获取数学作业数据列表
     */
    @f_2(a = "http://math.example/mobile/api/math")
    y<Response<MmathHomewok>> getHomeworkList(@t(a = "m") String m, @t(a = "pageNum") String pageNum);


    /**
     * 完成情况
     */
    @f_2(a = "http://math.example/mobile/api/math")
    y<Response<SituationOfCompletionModel>> getSituationOfCompletion(@t(a = "m") String m, @t(a = "homeworkId") String
            homeworkId);
}
