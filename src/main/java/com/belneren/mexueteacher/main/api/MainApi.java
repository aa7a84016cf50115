/*
 * Declares the Retrofit calls for timetables, recipes, leave, sign-in, attendance, homework,
 * contact books, sun sport, activities and schedules, each returning an RxJava Observable of the
 * shared Response wrapper around a bean. Two URL styles coexist. Each "api/gt/..." call has its
 * own path. The mobile/api calls send many operations to one path: thirteen methods share the
 * homework path and differ only in the "m" value the caller supplies, the other parameters and the
 * verb. Apart from the upload's file part, every parameter is a String, so callers format dates,
 * ids, paging and flags themselves.
 */
package com.belneren.mexueteacher.main.api;

import io.reactivex.Observable;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.main.bean.ActionCenterListBean;
import com.belneren.mexueteacher.main.bean.ActionRecommendBean;
import com.belneren.mexueteacher.main.bean.AskLevaeRecordBean;
import com.belneren.mexueteacher.main.bean.AssignHomeworkBean;
import com.belneren.mexueteacher.main.bean.BabyTimetableItemBean;
import com.belneren.mexueteacher.main.bean.CheckOnWorkBean;
import com.belneren.mexueteacher.main.bean.CheckOnWorkSettingBean;
import com.belneren.mexueteacher.main.bean.ContactsBookThemeListBean;
import com.belneren.mexueteacher.main.bean.FlowerAppraiseRecordBean;
import com.belneren.mexueteacher.main.bean.HomeWorkBean;
import com.belneren.mexueteacher.main.bean.HomeWorkDetailListBean;
import com.belneren.mexueteacher.main.bean.HomeWorkDetailsBean;
import com.belneren.mexueteacher.main.bean.HomeWorkUploadImageBean;
import com.belneren.mexueteacher.main.bean.HotDateBean;
import com.belneren.mexueteacher.main.bean.IndividualContactsBean;
import com.belneren.mexueteacher.main.bean.LeaveInfoBean;
import com.belneren.mexueteacher.main.bean.OutsideSchoolScheduleBean;
import com.belneren.mexueteacher.main.bean.SignInStateBean;
import com.belneren.mexueteacher.main.bean.SubjectListBean;
import com.belneren.mexueteacher.main.bean.SunSportCalendarBean;
import com.belneren.mexueteacher.main.bean.SunSportListBean;
import com.belneren.mexueteacher.main.bean.SunSportReleaseBean;
import com.belneren.mexueteacher.main.bean.SunSportStatiscalBean;
import com.belneren.mexueteacher.main.bean.SunSportsMonth;
import com.belneren.mexueteacher.main.bean.TodayRecipesListBean;
import com.belneren.mexueteacher.main.bean.UnCommitBeanList;
import com.belneren.mexueteacher.main.bean.UnReadListBean;
import com.belneren.mexueteacher.network.response.Response;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

/**
 * A leading slash in a path makes Retrofit resolve it against the host root and drop any path part
 * of the configured base URL. Paths without one, like "api/gt/..." and the two
 * "mobile/api/evaluate" ones here, are resolved relative to the base URL, so adding or removing
 * that slash can change the request target.
 */
public interface MainApi {
    //个人 查询班级课表
    @GET("api/gt/classSchedule/query")
    Observable<Response<BabyTimetableItemBean>>
    getBabyTimetable(@Query("startDate") String startDate, @Query("endDate") String endDate);
    //个人 获取请假详情
    @GET("api/gt/daliywork/leave/student/get/{id}")
    Observable<Response<LeaveInfoBean>>
    getLeaveInfo(@Path("id") String id);
    //个人 查询食谱
    @GET("api/gt/recipe/query")
    Observable<Response<TodayRecipesListBean>>
    getTodayRecipes(@Query("startDate") String startDate,
                    @Query("endDate") String endDate);
    //个人 新增请假
    @POST("api/gt/daliywork/leave/student/add")
    Observable<Response<Object>>
    addLeaveRequest(@Query("parentUserId") String studentId,
                                          @Query("startDate") String startDate,
                                          @Query("startTime") String startTime,
                                          @Query("endDate") String endDate,
                                          @Query("endTime") String endTime,
                                          @Query("types") String type,
                                          @Query("reason") String reason);
    //个人 获取所有签到信息
    @GET("api/gt/daliywork/sign/student/get/{studentId}")
    Observable<Response<SignInStateBean>>
    getSignInState(@Path("studentId") String studentId,
                            @Query("year") String year,
                            @Query("month") String month,
                            @Query("day") String day);
    //个人 撤销请假
    @PUT("api/gt/daliywork/leave/student/revoke/{id}")
    Observable<Response<Object>>
    revokeLeaveRequest(@Path("id") String id,
                                             @Query("reason") String reason);
    //个人 签到
    @POST("api/gt/daliywork/sign/student/signIn")
    Observable<Response<Object>>
    signIn(@Query("signInUserId") String studentId,
                                 @Query("lng") String lng,
                                 @Query("lat") String lat);
    //个人 签退
    @POST("api/gt/daliywork/sign/student/signOut")
    Observable<Response<Object>>
    signOut(@Query("signOutUserId") String studentId,
                                  @Query("lng") String lng,
                                  @Query("lat") String lat);
    //个人 根据学生id获取所有请假信息
    @GET("api/gt/daliywork/leave/student/query-by-student")
    Observable<Response<List<AskLevaeRecordBean>>>
    getAskLeaveRecords(@Query("lastTime") String lastTime,
                                  @Query("status") String status,
                                  @Query("pageSize") String pageSize);

    /**
     * studentId goes in as an encoded path segment, while year and month are raw query strings.
     * Retrofit fails with an IllegalArgumentException on a null path value, but a null query value
     * is simply left out of the URL.
     */
    @GET("api/gt/daliywork/calendar/student/{studentId}")
    Observable<Response<CheckOnWorkBean>>
    getCheckOnWorkCalendar(@Path("studentId") String studentId, @Query("year") String year, @Query("month") String month);

    /**
     * Needs both schoolId and types as path segments, in that order. For example, school "12" and
     * types "1" give api/gt/daliywork/groupConfig/get/12/1, relative to the base URL.
     */
    @GET("api/gt/daliywork/groupConfig/get/{schoolId}/{types}")
    Observable<Response<CheckOnWorkSettingBean>>
    getCheckOnWorkSetting(@Path("schoolId") String schoolId, @Path("types") String types);

    //上传作业图片
    @Multipart
    @POST("/mobile/api/homework")
    Observable<Response<HomeWorkUploadImageBean>> uploadHomeworkImage(@Query("m") String m, @Query("listOrder") String listOrder, @Part okhttp3.MultipartBody.Part file);
    @FormUrlEncoded
    @POST("/mobile/api/homework")
    Observable<Response<AssignHomeworkBean>> assignHomework(@Query("m") String m, @Query("teacherId") String teacherId, @Query("subjectName") String subjectName, @Query("classIds") String classIds, @Query("title") String title, @Field("content") String content, @Query("fileIds") String fileIds, @Query("viewImgIds") String viewImgIds, @Query("mediaUrl") String mediaUrl, @Query("isSendSMS") String isSendSMS, @Query("ifOpenCommit") String ifOpenCommit);
    /**
     * This POST carries no body and sends nothing but "m", so the m value is its only difference
     * from the other requests to the homework path. The reply is read as a subject list.
     */
    @POST("/mobile/api/homework")
    Observable<Response<SubjectListBean>> getSubjectList(@Query("m") String m);
    //作业通知列表
    @POST("/mobile/api/homework")
    Observable<Response<HomeWorkBean>>
    getHomeworkList(@Query("m") String m,
                                       @Query("pageNum") String pageNum,
                                       @Query("pageSize") String pageSize);
    /**
     * Same homework path but as a GET, sending studentId next to homeworkId. A null studentId is
     * dropped from the URL rather than sent empty.
     */
    @GET("/mobile/api/homework")
    Observable<Response<HomeWorkDetailsBean>>
    getHomeworkDetails(@Query("m") String m,
                                       @Query("homeworkId") String homeworkId,
                                       @Query("studentId") String studentId);
    //老师-未交列表
    @GET("/mobile/api/homework")
    Observable<Response<UnCommitBeanList>>
    getUnCommitList(@Query("m") String m,
                                       @Query("homeworkId") String homeworkId);
    /**
     * getUnCommitList asks with a GET, but this unread list is requested with POST, even though
     * both send only m and homeworkId to the same path.
     */
    @POST("/mobile/api/homework")
    Observable<Response<UnReadListBean>> getUnReadList(@Query("m") String m, @Query("homeworkId") String homeworkId);
    /**
     * Its parameters match getUnReadList's exactly, so the m value and the GET verb are the only
     * things that separate the two requests.
     */
    @GET("/mobile/api/homework")
    Observable<Response<HomeWorkDetailListBean>> getHomeworkDetailList(@Query("m") String m, @Query("homeworkId") String homeworkId);
    //家长签字
    @POST("/mobile/api/homework")
    Observable<Response<EmptyBean>> signHomeworkByParent(@Query("m") String m, @Query("homeworkId") String homeworkId, @Query("parentId") String parentId);
    /**
     * Declares an EmptyBean payload, so a caller learns whether the removal worked only from the
     * Response wrapper, not from returned data.
     */
    @POST("/mobile/api/homework")
    Observable<Response<EmptyBean>> removeHomework(@Query("m") String m, @Query("homeworkId") String homeworkId);
    /**
     * assignHomework and submitHomeworkEvaluation put content in a form body, but this GET sends
     * content and the image id strings as query parameters. The whole text therefore ends up
     * URL-encoded in the request line, and the reply is parsed as a plain String payload.
     */
    @GET("/mobile/api/homework")
    Observable<Response<String>> getHomeworkContent(@Query("m") String m, @Query("homeworkId") String homeworkId, @Query("content") String content, @Query("imgIds") String imgIds, @Query("viewImgIds") String viewImgIds);
    //家长确认收到作业
    @POST("/mobile/api/homework")
    Observable<Response<EmptyBean>>
    confirmHomework(@Query("m") String m,
                                       @Query("homeworkId") String homeworkId);
    //提交作业反馈
    @FormUrlEncoded
    @POST("/mobile/api/homework")
    Observable<Response<EmptyBean>>
    submitHomeworkEvaluation(@Query("m") String m,
                                        @Query("homeworkId") String homeworkId,
                                        @Query("studentId") String studentId,
                                        @Field("content") String content,
                                        @Query("mediaUrls") String mediaUrls,
                                        @Query("homeWorkEvalId") String homeWorkEvalId);
    //获取联系册主题列表
    @POST("mobile/api/evaluate/theme")
    Observable<Response<ContactsBookThemeListBean>>
    getContactsBookThemes(@Query("m") String m,
                              @Query("page") String page,
                              @Query("pageSize") String pageSize);
    //获取个性化联系册
    @POST("mobile/api/evaluate/infant/process")
    Observable<Response<IndividualContactsBean>>
    getIndividualContacts(@Query("m") String m);
    /**
     * Uses the same relative process path as getIndividualContacts and adds paging. Its payload is
     * converted straight into a List of records rather than into a wrapper bean.
     */
    @POST("mobile/api/evaluate/infant/process")
    Observable<Response<List<FlowerAppraiseRecordBean>>>
    getFlowerAppraiseRecords(@Query("m") String m,
                                                     @Query("pageNum") String pageNum,
                                                     @Query("pageSize") String pageSize);

    //阳光运动发布
    @POST("/mobile/api/evaluate/sport")
    Observable<Response<SunSportReleaseBean>>
    releaseSunSport(@Query("m") String m,
                                       @Query("pointId") String pointId,
                                       @Query("recordId") String recordId,
                                       @Query("removeId") String removeId,
                                       @Query("subjectId") String subjectId,
                                       @Query("activityTime") String activity,
                                       @Query("dateTime") String dateTime);

    //阳光运动列表
    @POST("/mobile/api/evaluate/sport")
    Observable<Response<SunSportListBean>>
    getSunSportList(@Query("m") String m);


    //获取活动中心列表
    @POST("/mobile/api/h5/community")
    Observable<Response<ActionCenterListBean>>
    getActionCenterList(@Query("m") String m,
                        @Query("activityState") String activityState,
                        @Query("appVersion") String appVersion,
                        @Query("page") String page,
                        @Query("pushType") String pushType,
                        @Query("tagId") String tagId);

    //获取活动推荐
    @POST("/mobile/api/home")
    Observable<Response<ActionRecommendBean>>
    getActionRecommend(@Query("m") String m,
                   @Query("protocolVersion") String vesion);


    //课外课上日历数据
    @GET("/mobile/api/syllabus")
    Observable<Response<OutsideSchoolScheduleBean>>
    getOutsideSchoolSchedule(@Query("m") String m,
                             @Query("kClassId") String classId,
                             @Query("type") String type);

    //阳光运动月统计
    @POST("/mobile/api/evaluate/sport")
    Observable<Response<SunSportStatiscalBean>>
    getSunSportStatistics(@Query("m") String m,
                         @Query("statisticYear") String year,
                         @Query("statisticMonth") String month);

    //阳光运动日期列表
    @POST("/mobile/api/evaluate/sport")
    Observable<Response<SunSportCalendarBean>>
    getSunSportCalendar(@Query("m") String m,
                               @Query("startDate") String startDate,
                               @Query("endDate") String endDate);

    //阳光运动月份列表
    @POST("/mobile/api/evaluate/sport")
    Observable<Response<SunSportsMonth>>
    getSunSportsMonth(@Query("m") String m,
                             @Query("year") String year,
                             @Query("month") String month);

    /**
     * The third argument, named txt, fills the "page" query, and the first fills "userType". No
     * "m" is sent, unlike every other mobile/api call in this interface.
     */
    @POST("/mobile/api/h5/activity/article/list")
    Observable<Response<HotDateBean>> getHotArticles(@Query("userType") String type, @Query("pushType") String pushType, @Query("page") String txt);

}
