package com.belneren.mexueteacher.main.api;

import io.reactivex.Observable;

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

import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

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
    @POST("/mobile/api/growth")
    Observable<Response<PrimaryGrowthListBean>> getPrimaryGrowthList(@Query("m") String m, @Query("tagId") String reqType, @Query("specifyId") String yoPointId,
                                                            @Query("pageNum") String request, @Query("pageSize") String offset);


    /**
     * 获取成长内容详情
     *
     * @param m
     * @param recordId
     * @return GrowthDetailCopyBean
     */
    @POST("/mobile/api/growth")
    Observable<Response<GrowthDetailCopyBean>> getGrowthDetail(@Query("m") String m, @Query("recordId") String recordId);

    /**
     * 获取成长用户信息
     *
     * @param m
     * @return GrowthUserInfoResponse
     */
    @POST("/mobile/api/growth/new")
    Observable<Response<GrowthUserInfoResponse>> getGrowthUserInfo(@Query("m") String m);


    /**
     * 发表内容
     *
     * @param m
     * @param contentType
     * @param tagId
     * @return PublishGrowthResponse
     */
    @POST("/mobile/api/growth")
    Observable<Response<PublishGrowthResponse>> publishGrowth(@Query("m") String m, @Query("contentType") String contentType, @Query("tagIds") String tagId, @Query("fromDevice") String fromDevice,
                                                     @Query("content") String content, @Query("ypId") String ypId, @Query("pointName") String pointName, @Query("shareChannel") String shareChannel,
                                                     @Query("Source") String Source, @Query("termId") String termId, @Query("imgIds") String imgIds,
                                                     @Query("viewImgIds") String viewImgIds, @Query("videoUrl") String path, @Query("compressedVideoUrl") String cVideoCompressUrl,
                                                     @Query("videoDuration") String cVideoDurationl, @Query("videoWH") String cVideoWH, @Query("isPrivate") String mode,
                                                     @Query("classIds") String classId);

    /**
     * 首页消息
     *
     * @param m
     * @return UnReadMessageBean
     */
    @POST("/mobile/api/growth")
    Observable<Response<UnReadMessageBean>> getUnreadMessages(@Query("m") String m);

    /**
     * 获取成长通知中心 列表
     *
     * @param m
     * @return PrimaryGrowthMessageBean
     */
    @POST("/mobile/api/growth")
    Observable<Response<PrimaryGrowthMessageBean>> getGrowthMessages(@Query("m") String m, @Query("isNew") String isNew, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize, @Query("recordMsgIds") String recordMsgIds);

    /**
     * 获取成长信息
     *
     * @param m
     * @return GrowthAnExcuseResponse
     */
    @POST("api/gt//mobile/api/growth/new")
    Observable<Response<GrowthAnExcuseResponse>> getGrowthAnExcuse(@Query("m") String m);

    /**
     * 获取孩子具体信息
     *
     * @param m
     * @return ChildInfoBean
     */
    @POST("/mobile/api/child")
    Observable<Response<ChildInfoBean>> getChildInfo(@Query("m") String m, @Query("otherId") String otherId);

    /**
     * 获取密粒点
     *
     * @return MiliBean
     */
    @POST("/user/mili/get")
    Observable<Response<MiliBean>> getMiliPoints();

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
    @POST("api/gt/student/modify/{studentId}")
    Observable<Response<Object>> modifyStudent(@Path("studentId") String studentId, @Query("name") String name, @Query("photoUrl") String photoUrl, @Query("gender") String gender, @Query("birthday") String birthday);


}
