/*
 * Retrofit declarations for uploading files as multipart bodies and for reporting an uploaded
 * growth file path, each returning an RxJava Observable of the shared Response wrapper.
 */
package com.belneren.mexueteacher.growth.api;

import io.reactivex.Observable;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.bean.UpLoadFileBean;
import com.belneren.mexueteacher.bean.UploadAvaterBean;
import com.belneren.mexueteacher.network.response.Response;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface FileUploadApi {
    /**
     * The "m" value is sent as a form part rather than a query parameter, and the leading slash
     * resolves the path from the host root.
     */
    @Multipart
    @POST("/mobile/api/userInfo")
    Observable<Response<UploadAvaterBean>> uploadAvatar(@Part("m") RequestBody method, @Part okhttp3.MultipartBody.Part file);

    @Multipart
    @POST
    Observable<Response<UpLoadFileBean>> uploadFileWithTerm(@Url String url, @Query("m") String method, @Query("termId") String termId, @Part okhttp3.MultipartBody.Part file, @Part okhttp3.MultipartBody.Part thumb);

    /**
     * Not multipart: only query parameters are sent, and the path without a leading slash is
     * resolved relative to the base URL's path.
     */
    @POST("mobile/api/growth")
    Observable<Response<EmptyBean>> uploadGrowthFile(@Query("m") String method, @Query("filePath") String filePath);

    @Multipart
    @POST
    Observable<Response<UpLoadFileBean>> uploadFileListOrder(@Url String url, @Query("m") String method, @Query("listOrder") String listOrder, @Part okhttp3.MultipartBody.Part file);
}
