/*
 * Retrofit declaration of the login and account endpoints: captcha, class lookup by code,
 * registration, login, SMS codes, child and teacher profile setup, areas, token, user info, class
 * lists, password reset and class change. All methods but two return an RxJava Observable of the
 * project's Response wrapper around a bean or a list, and callers subscribe to run the request.
 * getCaptcha yields the raw ResponseBody for the caller to read. generateToken returns a
 * retrofit2.Call, which is run with execute or enqueue instead. Every argument travels as a URL
 * query parameter or path segment; none goes in a request body.
 */
package com.belneren.mexueteacher.login;

import io.reactivex.Observable;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.login.bean.AddChildBean;
import com.belneren.mexueteacher.login.bean.CheckCodeModifyBean;
import com.belneren.mexueteacher.login.bean.ClassBean;
import com.belneren.mexueteacher.login.bean.ForgetPasswordBean;
import com.belneren.mexueteacher.login.bean.GenerateTokenBean;
import com.belneren.mexueteacher.login.bean.LoginBean;
import com.belneren.mexueteacher.login.bean.ProvinceBean;
import com.belneren.mexueteacher.login.bean.RegistBean;
import com.belneren.mexueteacher.login.bean.VerificationCodeModel;
import com.belneren.mexueteacher.main.bean.ClassInfoList;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.UserInformation;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface LoginService {

    /**
     * 异步获取图形码
     *
     * @return 异步任务
     */
    @GET("api/gt/kaptcha")
    Observable<ResponseBody> getCaptcha();

    /**
     * 异步获取班级信息
     *
     * @param filter 查询条件
     * @return 异步任务
     */
    @GET("api/gt/clazz/getByCode")
    Observable<Response<ClassBean>> getClassByCode(@Query("clazzCode") String filter);

    /**
     * 异步注册
     *
     * @param phoneNumber 手机号
     * @param iden        密码
     * @return 异步任务
     */
    @POST("api/gt/register")
    Observable<Response<RegistBean>> register(@Query("phone") String phoneNumber,
                                     @Query("password") String iden);

    /**
     * 异步登录
     *
     * @param logintype 登录方式
     * @param account   登录名
     * @param passWord  密码
     * @return 异步任务
     */
    @POST("api/gt/login/{loginType}")
    Observable<Response<LoginBean>> login(@Path("loginType") String logintype,
            @Query("phone") String account,
            @Query("password") String passWord);

    /**
     * 获取验证码
     *
     * @param phoneNumber 手机号
     */
    @POST("/mobile/api/common")
    Observable<Response<VerificationCodeModel>> getVerificationCode(@Query("m") String action,
            @Query("phone") String phoneNumber,
            @Query("templateCode") String templateCode,
            @Query("isNewPhone") String isNewPhone);

    /**
     * 新增孩子
     *
     * @param phoneNumberPhone 用户id
     * @param childId          孩子的id
     * @param parent           家长的名称
     * @param childName        孩子的名称
     * @param childBirthday    孩子的生日
     * @param childSex         孩子的性别
     * @param relation         关系
     */
    @POST("api/gt/parent/addChild")
    Observable<Response<AddChildBean>> addChild(
            @Query("userId") String phoneNumberPhone,
            @Query("newChildId") String childId,
            @Query("parentName") String parent,
            @Query("childName") String childName,
            @Query("birthday") String childBirthday,
            @Query("sex") String childSex,
            @Query("relationship") String relation);

    /**
     * 完善老师信息
     *
     * @param userId      老师的用户id
     * @param name        老师的真实姓名
     * @param school      老师所在的学校
     * @param teaching    老师的教学段
     * @param phoneNumber 添加上级手机号
     */
    @POST("api/gt/teacher/appendTeacherBasicInfo")
    Observable<Response<EmptyBean>> appendTeacherBasicInfo(
            @Query("userId") String userId,
            @Query("teacherName") String name,
            @Query("schoolName") String school,
            @Query("stage") String teaching,
            @Query("mobile") String phoneNumber,
            @Query("province") String province,
            @Query("city") String city,
            @Query("district") String district);

    /**
     * 加载省份
     */
    @GET("api/gt/area/queryAll")
    Observable<Response<List<ProvinceBean>>> getProvinceList();

    /**
     * 发送验证码(更换手机号或修改密码)
     *
     * @param smsType  类型
     * @param phone    原手机号或者原手机号
     */
    @POST("api/gt/sms/sendCode")
    Observable<Response<VerificationCodeModel>> sendSmsCode(@Query("smsType") String smsType,
            @Query("phone") String phone,
            @Query("code") String codeType);

    /**
     * token认证
     */
    @POST("api/gt/token/generateToken")
    retrofit2.Call<Response<GenerateTokenBean>> generateToken(@Query("refToken") String token);

    /**
     * 获取用户信息
     */
    @GET("api/gt/user/getUserInfo")
    Observable<Response<UserInformation>> getUserInfo(@Query("userId") String userId);

    /**
     * 验证短信验证码(更换手机号或修改密码)
     *
     * @param smsType 类型
     * @param phone   手机号
     * @param code    短信验证码
     */
    @POST("api/gt/sms/validCode")
    Observable<Response<CheckCodeModifyBean>> validateSmsCode(@Query("smsType") String smsType,
            @Query("phone") String phone,
            @Query("code") String code);

    /**
     * 班级列表
     */
    @GET("api/gt/clazz/queryByTeacher/{teacherId}")
    Observable<Response<ClassInfoList>> getClassesByTeacher(@Path("teacherId") String teacherId);

    /**
     * 新密码
     */
    @POST("api/gt/modifyPassword/byCode")
    Observable<Response<ForgetPasswordBean>> modifyPasswordByCode(@Query("phone") String mobile,
                                                         @Query("password") String passWord,
                                                         @Query("code") String code);

    /**
     * 切换班级
     */
    @PUT("api/gt/student/modifySchoolClazz/{studentId}")
    Observable<Response<EmptyBean>> modifyStudentClass(@Path("studentId") String studentId,
            @Query("newSchoolId") String schoolId,
            @Query("clazzId") String clazzId);
}
