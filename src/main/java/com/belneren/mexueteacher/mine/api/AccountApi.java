/*
 * Declares account endpoints for Retrofit to implement: password, phone and profile changes,
 * feedback, version lookup, child listing and file uploads. Each method yields an RxJava
 * Observable of Response<T>, and the request goes out only when that Observable is subscribed.
 * Paths without a leading slash resolve under the base URL's path, while those starting with "/"
 * resolve from the host root. Most arguments are @Query values, so even the POST and PUT calls
 * carry them in the URL.
 */
package com.belneren.mexueteacher.mine.api;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.bean.UpLoadFileBean;
import com.belneren.mexueteacher.main.bean.AppUpData;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.ClassInfoItem;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface AccountApi {

    /**
     * 修改密码（通过旧密码和新密码的方式）
     */
    @POST("api/gt//modifyPassword/byOldPassword")
    Observable<Response<EmptyBean>> modifyPasswordByOld(@Query("oldPassword") String oldPassword,
                                                        @Query("newPassword") String newPassword);

    /**
     * 用户反馈
     */
    @POST("mobile/api/feedBack")
    Observable<Response<EmptyBean>> submitFeedback(@Query("m") String m,
                                                   @Query("content") String content,
                                                   @Query("quessionType") String questionType);


    /**
     * 修改用户信息
     */
    @PUT("api/gt/user/modify/{userId}")
    Observable<Response<EmptyBean>> modifyUserProfile(@Path("userId") String userId,
                                                      @Query("photoId") String photoId,
                                                      @Query("realName") String realName,
                                                      @Query("gender") String gender,
                                                      @Query("nickName") String nickName,
                                                      @Query("signRemark") String signRemark);


    /**
     * 修改手机号
     */
    @POST("api/gt//user/modifyMobile")
    Observable<Response<EmptyBean>> modifyMobile(@Query("mobile") String mobile,
                                                 @Query("code") String code);

    @GET("/mobile/api/versionInfo")
    Observable<Response<AppUpData>> getVersionInfo(@Query("m") String m,
                                                   @Query("appType") String appType);

    @GET("api/gt/student/queryChildList")
    Observable<Response<List<ClassInfoItem>>> queryChildList(@Query("parentId") String parentId);

    /**
     * Multipart upload where num fills the {num} path segment and ext is sent as its own named
     * part. The file part has no name in the annotation, so the MultipartBody.Part passed in must
     * carry its own form-data name.
     */
    @Multipart
    @POST("api/gt/upload/{num}")
    Observable<Response<UpLoadFileBean>> uploadFile(@Path("num") String num, @Part("ext") RequestBody description,
                                                    @Part MultipartBody.Part file);

    /**
     * Sends m and listOrder as named multipart parts beside the file. It posts to a feedBack path
     * rooted at the host, while submitFeedback uses query parameters on a path relative to the
     * base URL.
     */
    @Multipart
    @POST("/mobile/api/feedBack")
    Observable<Response<UpLoadFileBean>> uploadFeedbackFile(@Part("m") RequestBody description,
                                                            @Part("listOrder") RequestBody listOrder,
                                                    @Part MultipartBody.Part file);
}
