package com.belneren.mexueteacher.main.api;

import c.a.y;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.main.bean.ActivitysInfoResponse;
import com.belneren.mexueteacher.main.bean.HomeItemResponse;
import com.belneren.mexueteacher.main.bean.HotDateBean;
import com.belneren.mexueteacher.main.bean.OnlineBean;
import com.belneren.mexueteacher.activity.drama.SpecialInfoResponse;
import com.belneren.mexueteacher.activity.drama.online.TraditionalBean;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.topic.bean.TopicDetail;

import g.c.c_2;
import g.c.e_2;
import g.c.o;
import g.c.t;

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
    @o(a = "/mobile/api/v3/drama")
    y<Response<SpecialInfoResponse>> getDramaSpecial(@t(a = "m") String m);

    /**
     * 获取热点列表
     *
     * @param tag
     * @param page
     * @return HotDateBean
     */
    @o(a = "/mobile/api/h5/activity/article/list")
    y<Response<HotDateBean>> getHotArticles(@t(a = "pushType") String tag, @t(a = "page") String page);

    /**
     * 获取topic 详情
     *
     * @param m
     * @param activityId
     * @param topicTitle
     * @return TopicDetail
     */
    @o(a = "/mobile/api/topic")
    y<Response<TopicDetail>> getTopicDetail(@t(a = "m") String m, @t(a = "activityId") String activityId, @t(a = "topicTitle") String topicTitle);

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
    @o(a = "/mobile/api/drama/receipt")
    y<Response<TraditionalBean>> getReceiptList(@t(a = "m") String m, @t(a = "pageNum") String pageNum, @t(a = "pageSize") String pageSize,
                                                @t(a = "type") String type, @t(a = "classId") String classId, @t(a = "schoolId") String schoolId);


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
    @o(a = "/mobile/api/topic")
    y<Response<HomeItemResponse>> getTopicList(@t(a = "m") String m, @t(a = "topicTitle") String topicTitle, @t(a = "pageNum") String pageNum, @t(a = "pageSize") String pageSize, @t(a = "timeSort") String timeSort,
                                               @t(a = "hotSort") String hotSort, @t(a = "type") String type);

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
    @o(a = "/mobile/api/v3/drama")
    y<Response<EmptyBean>> createDrama(@t(a = "m") String m, @t(a = "logoId") String logoId, @t(a = "name") String name, @t(a = "slogan") String slogan,
                                       @t(a = "counsellor") String counsellor, @t(a = "memberNum") String memberNum, @t(a = "expert") String expert,
                                       @t(a = "activityId") String activityId, @t(a = "expertIntroduce") String expertIntroduce);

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
    @e_2
    @o(a = "/mobile/api/drama/evidence")
    y<Response<EmptyBean>> submitEvidence(@t(a = "m") String m, @t(a = "activityName") String activityName, @t(a = "activityTime") String activityTime, @c_2(a = "activityAddress") String activityAddress,
                                          @c_2(a = "pictures") String pictures, @c_2(a = "activityDescription") String activityDescription, @t(a = "receiptId") String receiptId,
                                          @c_2(a = "thumbnails") String thumbnails, @c_2(a = "IsSynchronized") boolean IsSynchronized, @t(a = "classId") String classId);

    @o(a = "/mobile/api/v3/drama")
    y<Response<ActivitysInfoResponse>> getActivityInfo(@t(a = "m") String m, @t(a = "activityId") String activityId);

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
    @o(a = "/mobile/api/drama")
    y<Response<OnlineBean>> getOnlineDramas(@t(a = "m") String m, @t(a = "pageNum") String pageNum, @t(a = "pageSize") String pageSize, @t(a = "protocolVersion") String protocolVersion, @t(a = "activityId") String activityName, @t(a = "type") String type);

}
