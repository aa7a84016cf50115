package com.belneren.mexueteacher.messages.presenter;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.main.bean.CreateGroup;
import com.belneren.mexueteacher.messages.bean.AddressListBean;
import com.belneren.mexueteacher.messages.bean.GroupKindJson;
import com.belneren.mexueteacher.network.response.Response;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * All four calls POST to group endpoints and pick the action through the m query parameter. Every
 * argument travels in the query string, not the body. Retrofit leaves out a query parameter whose
 * value is null.
 */
public interface GroupApi {

    /**
     * 获取班级内同学列表
     *
     * @param m        操作
     * @param userName 用户名
     * @param classId  班级ID
     */
    @POST("mobile/api/communication/")
    Observable<Response<AddressListBean>> fetchPersonList(@Query("m") String m, @Query("userName") String userName,
                                                 @Query("classId") String classId);

    /**
     * 通讯录接口       获取各种类型的组
     *
     * @param m        操作
     * @param userName 用户名
     */
    @POST("mobile/api/communication/")
    Observable<Response<GroupKindJson>> fetchGroups(@Query("m") String m, @Query("userName") String userName);

    /**
     * 创建一个群组
     *
     * @param m         操作
     * @param members   成员
     * @param userName  用户名
     * @param groupName 群组名
     * @param userIds   用户ID
     */
    @POST("mobile/api/hd_group/")
    Observable<Response<CreateGroup>> createGroup(@Query("m") String m, @Query("members") String members,
                                         @Query("userName") String userName, @Query("groupName") String groupName,
                                         @Query("userIds") String userIds);

    /**
     * 增加群成员
     *
     * @param m       操作
     * @param userIds 用户ID
     * @param members 成员
     * @param groupId 组ID
     */
    @POST("mobile/api/hd_group/")
    Observable<Response<EmptyBean>> addGroupMembers(@Query("m") String m, @Query("userIds") String userIds,
                                           @Query("members") String members, @Query("groupId") String groupId);

}
