/*
 * Declares the remote calls for the reading and comment features as Retrofit endpoints that return
 * RxJava Observables of a shared Response wrapper. Several methods share the same path and differ
 * only in the "m" query value and their other parameters. Every method is a POST and sends its
 * arguments as URL query parameters; the one exception is studentIds in submitComment.
 */
package com.belneren.mexueteacher.languagesumming.api;

import io.reactivex.Observable;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.languagesumming.bean.CommentInfoResponse;
import com.belneren.mexueteacher.languagesumming.bean.CommentTemplatesResponse;
import com.belneren.mexueteacher.languagesumming.bean.LibraryContentResponse;
import com.belneren.mexueteacher.languagesumming.bean.ReadingLibraryResponse;
import com.belneren.mexueteacher.languagesumming.bean.TeacherjiyuResponse;
import com.belneren.mexueteacher.languagesumming.bean.UpLoadAudioResponse;
import com.belneren.mexueteacher.network.response.Response;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each method returns a cold Observable, and no request is made until something subscribes to it.
 */
public interface CommentService {

    @POST("/mobile/api/lead/read")
    Observable<Response<UpLoadAudioResponse>> fetchUploadAudio(@Query("m") String m);

    @POST("/mobile/api/lead/read")
    Observable<Response<ReadingLibraryResponse>> fetchReadingLibrary(@Query("m") String m, @Query("label") String label);

    @POST("/mobile/api/evaluate/print/record")
    Observable<Response<UpLoadAudioResponse>> uploadPrintRecord(@Query("m") String m, @Query("mediaUrl") String mediaUrl,
            @Query("queries") String queries, @Query("duration") String duration);

    /**
     * Takes one studentId parameter, and the result is parsed as CommentInfoResponse, the type
     * read by onCommentInfoLoaded.
     */
    @POST("/mobile/api/evaluate/process")
    Observable<Response<CommentInfoResponse>> fetchCommentInfo(@Query("m") String m, @Query("userId") String userId,
            @Query("termId") String termId, @Query("classId") String classId, @Query("studentId") String studentId);

    /**
     * Only this method carries @FormUrlEncoded, and studentIds is its only parameter bound with
     * @Field instead of @Query. Change both together if studentIds moves.
     */
    @FormUrlEncoded
    @POST("/mobile/api/evaluate/process")
    Observable<Response<EmptyBean>> submitComment(@Query("m") String m, @Query("userId") String userId,
            @Query("termId") String termId, @Query("classId") String classId,
            @Field("studentIds") String studentIds, @Query("pointId") String pointId,
            @Query("content") String content, @Query("mediaUrl") String mediaUrl,
            @Query("duration") String duration);

    /**
     * Has the same path as the other lead/read calls; only the m value tells the server which
     * action to perform.
     */
    @POST("/mobile/api/lead/read")
    Observable<Response<EmptyBean>> markRead(@Query("m") String m);

    /**
     * currentIndex is a String, so a caller holding an int index must convert it before the call.
     */
    @POST("/mobile/api/evaluate/process")
    Observable<Response<CommentTemplatesResponse>> fetchCommentTemplates(@Query("m") String m,
            @Query("currentIndex") String currentIndex);

    /**
     * Takes no student parameter, unlike fetchCommentInfo on the same path, and is parsed as
     * TeacherjiyuResponse.
     */
    @POST("/mobile/api/evaluate/process")
    Observable<Response<TeacherjiyuResponse>> fetchTeacherComment(@Query("m") String m, @Query("userId") String userId,
            @Query("termId") String termId, @Query("classId") String classId);

    @POST("/mobile/api/lead/read")
    Observable<Response<LibraryContentResponse>> fetchLibraryContent(@Query("m") String m);
}
