package com.belneren.mexueteacher.messages.presenter;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.messages.bean.TeaInform;
import com.belneren.mexueteacher.messages.bean.UnReadResult;
import com.belneren.mexueteacher.network.response.Response;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every call POSTs to /mobile/api/inform with the action in m. createInform is form-encoded:
 * content goes in the body as a field, while title, type, file IDs and class IDs stay in the query
 * string. Retrofit rejects a FormUrlEncoded method with no Field, so content must stay a field.
 */
public interface InformApi {

    /**
     * 删除通知
     *
     * @param m        操作
     * @param informId 通知ID
     */
    @POST("/mobile/api/inform")
    Observable<Response<EmptyBean>> deleteInform(@Query("m") String m, @Query("informId") String informId);

    /**
     * 通知接口
     *
     * @param m        操作   getReceiveInform:获取收到的通知  getSendInform:获取发送的通知
     * @param pageNum  页码
     * @param pageSize 每页的数量
     */
    @POST("/mobile/api/inform")
    Observable<Response<TeaInform>> fetchInforms(@Query("m") String m, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * 提交通知
     *
     * @param m          操作
     * @param title      标题
     * @param informType 通知类型
     * @param content    内容
     * @param attrs      附件ID
     * @param classIds   班级ID
     */
    @FormUrlEncoded
    @POST("/mobile/api/inform")
    Observable<Response<EmptyBean>> createInform(@Query("m") String m, @Query("title") String title, @Query("informType") String informType,
                                        @Field("content") String content, @Query("fileIds") String attrs, @Query("classIds") String classIds);

    /**
     * 获取通知未读
     *
     * @param m        操作
     * @param informId 通知ID
     */
    @POST("/mobile/api/inform")
    Observable<Response<UnReadResult>> fetchUnReadResult(@Query("m") String m, @Query("informId") String informId);

}
