package com.belneren.mexueteacher.main.api;

import io.reactivex.Observable;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.main.bean.ActivitysInfoResponse;
import com.belneren.mexueteacher.main.bean.HomeItemResponse;
import com.belneren.mexueteacher.main.bean.HotDateBean;
import com.belneren.mexueteacher.main.bean.OnlineBean;
import com.belneren.mexueteacher.activity.drama.SpecialInfoResponse;
import com.belneren.mexueteacher.activity.drama.online.TraditionalBean;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.topic.bean.TopicDetail;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @类说明：微剧 api
 */
public interface DramaApi {
    /**
     * 获取微剧列表
     *
     * @param m
     * @return SpecialInfoResponse
     */
    @POST("/mobile/api/v3/drama")
    Observable<Response<SpecialInfoResponse>> getDramaInfo(@Query("m") String m);

    /**
     * 获取热点列表
     *
     * @param tag
     * @param page
     * @return HotDateBean
     */
    @POST("/mobile/api/h5/activity/article/list")
    Observable<Response<HotDateBean>> getHotDate(@Query("pushType") String tag, @Query("page") String page);

    /**
     * 获取topic 详情
     *
     * @param m
     * @param activityId
     * @param topicTitle
     * @return TopicDetail
     */
    @POST("/mobile/api/topic")
    Observable<Response<TopicDetail>> getTopicDetail(@Query("m") String m, @Query("activityId") String activityId, @Query("topicTitle") String topicTitle);

    /**
     * 获取小票列表
     *
     * @param m
     * @param pageNum
     * @param pageSize
     * @param type
     * @param classId
     * @param schoolId
     * @return TraditionalBean
     */
    @POST("/mobile/api/drama/receipt")
    Observable<Response<TraditionalBean>> getReceiptList(@Query("m") String m, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize,
                                                @Query("type") String type, @Query("classId") String classId, @Query("schoolId") String schoolId);


    /**
     * 获取 Topic 详情列表
     *
     * @param m
     * @param topicTitle
     * @param pageNum
     * @param pageSize
     * @param timeSort
     * @param hotSort
     * @param type
     * @return HomeItemResponse
     */
    @POST("/mobile/api/topic")
    Observable<Response<HomeItemResponse>> getTopicGrowthList(@Query("m") String m, @Query("topicTitle") String topicTitle, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize, @Query("timeSort") String timeSort,
                                               @Query("hotSort") String hotSort, @Query("type") String type);

    /**
     * 创建微剧
     *
     * @param m
     * @param logoId
     * @param name
     * @param slogan
     * @param counsellor
     * @param memberNum
     * @param expert
     * @param activityId
     * @param expertIntroduce
     * @return EmptyBean
     */
    @POST("/mobile/api/v3/drama")
    Observable<Response<EmptyBean>> saveInfo(@Query("m") String m, @Query("logoId") String logoId, @Query("name") String name, @Query("slogan") String slogan,
                                       @Query("counsellor") String counsellor, @Query("memberNum") String memberNum, @Query("expert") String expert,
                                       @Query("activityId") String activityId, @Query("expertIntroduce") String expertIntroduce);

    /**
     * @param m
     * @param activityName
     * @param activityTime
     * @param activityAddress
     * @param pictures
     * @param activityDescription
     * @param receiptId
     * @param thumbnails
     * @param IsSynchronized
     * @param classId
     * @return EmptyBean
     */
    @FormUrlEncoded
    @POST("/mobile/api/drama/evidence")
    Observable<Response<EmptyBean>> uploadEvidence(@Query("m") String m, @Query("activityName") String activityName, @Query("activityTime") String activityTime, @Field("activityAddress") String activityAddress,
                                          @Field("pictures") String pictures, @Field("activityDescription") String activityDescription, @Query("receiptId") String receiptId,
                                          @Field("thumbnails") String thumbnails, @Field("IsSynchronized") boolean IsSynchronized, @Query("classId") String classId);

    @POST("/mobile/api/v3/drama")
    Observable<Response<ActivitysInfoResponse>> getDramaOrganizationInfo(@Query("m") String m, @Query("activityId") String activityId);

    /**
     * 获取更多微剧
     *
     * @param m
     * @param pageNum
     * @param pageSize
     * @param protocolVersion
     * @param activityName
     * @param type
     * @return OnlineBean
     */
    @POST("/mobile/api/drama")
    Observable<Response<OnlineBean>> getDramasByType(@Query("m") String m, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize, @Query("protocolVersion") String protocolVersion, @Query("activityId") String activityName, @Query("type") String type);

}
