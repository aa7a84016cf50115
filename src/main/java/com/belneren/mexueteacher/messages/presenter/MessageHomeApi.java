/*
 * Declares the Retrofit endpoints for the message home summary, the push summary and push pages,
 * and group member and group-edit operations. Most take an operation name in the m query
 * parameter. Each returns an RxJava Observable of the shared Response wrapper.
 */
package com.belneren.mexueteacher.messages.presenter;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.messages.bean.GeneralMsg;
import com.belneren.mexueteacher.messages.bean.GroupKind;
import com.belneren.mexueteacher.messages.bean.MembersListBean;
import com.belneren.mexueteacher.messages.bean.NoticeHomeBean;
import com.belneren.mexueteacher.messages.bean.PushHomeBean;
import com.belneren.mexueteacher.mine.bean.PushItemBean;
import com.belneren.mexueteacher.network.response.Response;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface MessageHomeApi {

    /**
     * 消息首页数据
     *
     * @param m 操作
     */
    @POST("/mobile/api/message")
    Observable<Response<NoticeHomeBean>> fetchNoticeHome(@Query("m") String m);

    /**
     * 消息推送首页接口
     */
    @GET("api/gt/push/app/getPushNewInfo")
    Observable<Response<PushHomeBean>> fetchPushHome();

    /**
     * 推送消息接口
     *
     * @param pageNum  页号
     * @param pageSize 每页数量
     */
    @POST("mobile/api/push/getPush")
    Observable<Response<List<PushItemBean>>> fetchPushList(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * MessageHomeService uses this for both of its member lists, always with the getNewMembers
     * operation.
     */
    @POST("mobile/api/hd_group/")
    Observable<Response<MembersListBean>> fetchMembers(@Query("m") String m, @Query("groupId") String groupId);

    @POST("/mobile/api/hd_group")
    Observable<Response<GeneralMsg>> fetchGroupMessage(@Query("m") String m, @Query("userName") String userName, @Query("groupId") String groupId);

    /**
     * Besides its named use, this also carries the groupGag operation from setGroupGag; type is
     * the caller's int as a decimal string.
     */
    @POST("/mobile/api/hd_group")
    Observable<Response<EmptyBean>> removeGroupMember(@Query("m") String m, @Query("easemobId") String easemobId, @Query("groupId") String groupId, @Query("type") String type);

    /**
     * Returns the group as GroupKind; the service fills userName with an easemob ID and nickName
     * with free text.
     */
    @POST("/mobile/api/hd_group")
    Observable<Response<GroupKind>> updateGroupName(@Query("m") String m, @Query("groupId") String groupId, @Query("groupName") String groupName, @Query("userName") String userName, @Query("nickName") String nickName);

}
