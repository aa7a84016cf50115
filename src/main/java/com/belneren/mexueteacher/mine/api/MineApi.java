/*
 * Declares the mine section's Retrofit endpoints: user info updates, course and subscription
 * lists, course detail, student edits, school transfer status and request, feedback, logout,
 * adding a parent and the remind list. Each call returns an RxJava Observable of Response<T> that
 * runs the request on subscription. The list calls take page number and size as strings. The same
 * root path /mobile/api//teacher is read with GET by getTeacher and written with POST by
 * changeSchool, so only the HTTP method tells the two calls apart.
 */
package com.belneren.mexueteacher.mine.api;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.main.bean.ModifySchoolStatusBean;
import com.belneren.mexueteacher.mine.bean.ArticleNotifyBean;
import com.belneren.mexueteacher.mine.bean.CourseDetailInfo;
import com.belneren.mexueteacher.mine.bean.MyCourseItem;
import com.belneren.mexueteacher.mine.bean.MySubscriptionItem;
import com.belneren.mexueteacher.network.response.Response;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;

/**
 * submitFeedbackForm sends every map entry as a query parameter, so the caller decides the full
 * parameter set, and Retrofit rejects a null key or value in that map. Leading-slash paths here
 * resolve from the host root, while the api/gt paths resolve under the base URL's path. The
 * response types feed the beans in this package: getSubscriptionList yields MySubscriptionItem,
 * getRemindList yields ArticleNotifyBean, and getCourseDetail yields CourseDetailInfo, looked up
 * by codeId.
 */
public interface  MineApi {
    /**
     * 修改我的用户信息
     */
    @POST("/mobile/api/updateUserInfo")
    Observable<Response<EmptyBean>> updateUserInfo(@Query("m") String m,
                                                   @Query("key") String key,
                                                   @Query("value") String value);

    /**
     * 我的课程列表
     */
    @POST("/mobile/api/course")
    Observable<Response<MyCourseItem>> getCourseList(@Query("m") String m,
                                                     @Query("tabType") String tabType,
                                                     @Query("pageNum") String pageNum,
                                                     @Query("pageSize") String pageSize);

    /**
     * 修改学生信息
     */
    @POST("api/gt//student/modify/{studentId}")
    Observable<Response<EmptyBean>> modifyStudent(@Path("studentId") String studentId,
                                                  @Query("name") String name,
                                                  @Query("photoUrl") String photoUrl,
                                                  @Query("gender") String gender,
                                                  @Query("birthday") String birthday);

    /**
     * 转校状态
     */
    @GET("/mobile/api//teacher")
    Observable<Response<ModifySchoolStatusBean>> getTeacher(@Query("m") String m);

    /**
     * 转校
     */
    @POST("/mobile/api//teacher")
    Observable<Response<EmptyBean>> changeSchool(@Query("m") String m,
                                                 @Query("currentSchoolId") String currentSchoolId,
                                                 @Query("currentSchoolName") String currentSchoolName,
                                                 @Query("userName") String userName,
                                                 @Query("transferSchoolName") String transferSchoolName,
                                                 @Query("realName") String realName);

    /**
     * 提交意见反馈
     */
    @POST("/mobile/api/feedBack")
    Observable<Response<EmptyBean>> submitFeedbackForm(@QueryMap Map<String, String> map);

    /**
     * 退出登录
     */
    @POST("api/gt//user/loginOut")
    Observable<Response<EmptyBean>> logout(@Query("mobile") String mobile);

    /**
     * 添加家长
     */
    @POST("api/gt//parent/addParent")
    Observable<Response<EmptyBean>> addParent(@Query("mobile") String mobile,
                                              @Query("parentType") String parentType);

    /**
     * 获取消息通知
     */
    @POST("/mobile/api/h5/community/remindList")
    Observable<Response<ArticleNotifyBean>> getRemindList(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * 我的订阅
     */
    @POST("/mobile/cms/api/subscribe")
    Observable<Response<MySubscriptionItem>> getSubscriptionList(@Query("m") String m,
                                                                 @Query("currPage") String currPage,
                                                                 @Query("pageSize") String pageSize);
    /**
     * 获取课程详情
     */
    @GET("/mobile/api//course")
    Observable<Response<CourseDetailInfo>> getCourseDetail(@Query("m") String m,
                                                           @Query("codeId") String codeId);
}
