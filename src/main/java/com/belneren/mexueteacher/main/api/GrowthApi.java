package com.belneren.mexueteacher.main.api;

import c.a.y;

import com.belneren.mexueteacher.growth.bean.PrimaryGrowthMessageBean;
import com.belneren.mexueteacher.main.bean.ChildInfoBean;
import com.belneren.mexueteacher.main.bean.GrowthDetailCopyBean;
import com.belneren.mexueteacher.main.bean.MiliBean;
import com.belneren.mexueteacher.main.bean.PrimaryGrowthListBean;
import com.belneren.mexueteacher.main.bean.UnReadMessageBean;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.response.GrowthAnExcuseResponse;
import com.belneren.mexueteacher.response.GrowthUserInfoResponse;
import com.belneren.mexueteacher.response.PublishGrowthResponse;

import g.c.o;
import g.c.s;
import g.c.t;

/**
 * @类说明：成长 接口 api
 */
public interface GrowthApi {

    /**
     * 获取成长列表
     *
     * @param m
     * @param reqType
     * @param yoPointId
     * @param request
     * @param offset
     * @return PrimaryGrowthListBean
     */
    @o(a = "/mobile/api/growth")
    y<Response<PrimaryGrowthListBean>> getPrimaryGrowthList(@t(a = "m") String m, @t(a = "tagId") String reqType, @t(a = "specifyId") String yoPointId,
                                                            @t(a = "pageNum") String request, @t(a = "pageSize") String offset);


    /**
     * 获取成长内容详情
     *
     * @param m
     * @param recordId
     * @return GrowthDetailCopyBean
     */
    @o(a = "/mobile/api/growth")
    y<Response<GrowthDetailCopyBean>> getGrowthDetail(@t(a = "m") String m, @t(a = "recordId") String recordId);

    /**
     * 获取成长用户信息
     *
     * @param m
     * @return GrowthUserInfoResponse
     */
    @o(a = "/mobile/api/growth/new")
    y<Response<GrowthUserInfoResponse>> getGrowthUserInfo(@t(a = "m") String m);


    /**
     * 发表内容
     *
     * @param m
     * @param contentType
     * @param tagId
     * @return PublishGrowthResponse
     */
    @o(a = "/mobile/api/growth")
    y<Response<PublishGrowthResponse>> publishGrowth(@t(a = "m") String m, @t(a = "contentType") String contentType, @t(a = "tagIds") String tagId, @t(a = "fromDevice") String fromDevice,
                                                     @t(a = "content") String content, @t(a = "ypId") String ypId, @t(a = "pointName") String pointName, @t(a = "shareChannel") String shareChannel,
                                                     @t(a = "Source") String Source, @t(a = "termId") String termId, @t(a = "imgIds") String imgIds,
                                                     @t(a = "viewImgIds") String viewImgIds, @t(a = "videoUrl") String path, @t(a = "compressedVideoUrl") String cVideoCompressUrl,
                                                     @t(a = "videoDuration") String cVideoDurationl, @t(a = "videoWH") String cVideoWH, @t(a = "isPrivate") String mode,
                                                     @t(a = "classIds") String classId);

    /**
     * 首页消息
     *
     * @param m
     * @return UnReadMessageBean
     */
    @o(a = "/mobile/api/growth")
    y<Response<UnReadMessageBean>> getUnreadMessages(@t(a = "m") String m);

    /**
     * 获取成长通知中心 列表
     *
     * @param m
     * @return PrimaryGrowthMessageBean
     */
    @o(a = "/mobile/api/growth")
    y<Response<PrimaryGrowthMessageBean>> getGrowthMessages(@t(a = "m") String m, @t(a = "isNew") String isNew, @t(a = "pageNum") String pageNum, @t(a = "pageSize") String pageSize, @t(a = "recordMsgIds") String recordMsgIds);

    /**
     * 获取成长信息
     *
     * @param m
     * @return GrowthAnExcuseResponse
     */
    @o(a = "api/gt//mobile/api/growth/new")
    y<Response<GrowthAnExcuseResponse>> getGrowthAnExcuse(@t(a = "m") String m);

    /**
     * 获取孩子具体信息
     *
     * @param m
     * @return ChildInfoBean
     */
    @o(a = "/mobile/api/child")
    y<Response<ChildInfoBean>> getChildInfo(@t(a = "m") String m, @t(a = "otherId") String otherId);

    /**
     * 获取密粒点
     *
     * @return MiliBean
     */
    @o(a = "/user/mili/get")
    y<Response<MiliBean>> getMiliPoints();

    /**
     * 修改学生信息
     *
     * @param studentId
     * @param name
     * @param photoUrl
     * @param gender
     * @param birthday
     * @return Object
     */
    @o(a = "api/gt/student/modify/{studentId}")
    y<Response<Object>> modifyStudent(@s(a = "studentId") String studentId, @t(a = "name") String name, @t(a = "photoUrl") String photoUrl, @t(a = "gender") String gender, @t(a = "birthday") String birthday);


}
