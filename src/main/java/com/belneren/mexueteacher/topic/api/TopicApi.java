package com.belneren.mexueteacher.topic.api;

import io.reactivex.Observable;

import com.belneren.mexueteacher.main.bean.HomeItemResponse;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.topic.bean.HotAndPartakeHistoryList;
import com.belneren.mexueteacher.topic.bean.TopicDetail;
import com.belneren.mexueteacher.topic.bean.TopicList;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 话题的网络接口.
 */
public interface TopicApi {
    //话题列表，topicTitle 为空时是全部话题，否则是标题含关键字的话题
    @POST("/mobile/api/topic")
    Observable<Response<TopicList>> getTopicList(@Query("m") String m,
                                                 @Query("topicTitle") String topicTitle,
                                                 @Query("pageNum") String pageNum,
                                                 @Query("pageSize") String pageSize);

    //热门话题和最近参与的话题
    @POST("/mobile/api/topic")
    Observable<Response<HotAndPartakeHistoryList>> getHotAndPartakeHistoryList(@Query("m") String m,
                                                                               @Query("userId") String userId,
                                                                               @Query("pageNum") String pageNum,
                                                                               @Query("pageSize") String pageSize);

    //话题详情
    @POST("/mobile/api/topic")
    Observable<Response<TopicDetail>> getTopicDetail(@Query("m") String m,
                                                     @Query("topicTitle") String topicTitle);

    //话题下的成长列表
    @POST("/mobile/api/topic")
    Observable<Response<HomeItemResponse>> getTopicGrowthList(@Query("m") String m,
                                                              @Query("topicTitle") String topicTitle,
                                                              @Query("pageNum") String pageNum,
                                                              @Query("pageSize") String pageSize,
                                                              @Query("timeSort") String timeSort,
                                                              @Query("hotSort") String hotSort);
}
