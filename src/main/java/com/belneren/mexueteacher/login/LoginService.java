package com.belneren.mexueteacher.login;

import c.a.y;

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

import e.af;

import g.c.f_2;
import g.c.o;
import g.c.p;
import g.c.s;
import g.c.t;

import java.util.List;

public interface LoginService {

    /**
     * 异步获取图形码
     *
     * @return 异步任务
     */
    @f_2(a = "api/gt/kaptcha")
    y<af> getCaptcha();

    /**
     * 异步获取班级信息
     *
     * @param filter 查询条件
     * @return 异步任务
     */
    @f_2(a = "api/gt/clazz/getByCode")
    y<Response<ClassBean>> getClassByCode(@t(a = "clazzCode") String filter);

    /**
     * 异步注册
     *
     * @param phoneNumber 手机号
     * @param iden        密码
     * @return 异步任务
     */
    @o(a = "api/gt/register")
    y<Response<RegistBean>> register(@t(a = "phone") String phoneNumber,
                                     @t(a = "password") String iden);

    /**
     * 异步登录
     *
     * @param logintype 登录方式
     * @param account   登录名
     * @param passWord  密码
     * @return 异步任务
     */
    @o(a = "api/gt/login/{loginType}")
    y<Response<LoginBean>> login(@s(a = "loginType") String logintype,
            @t(a = "phone") String account,
            @t(a = "password") String passWord);

    /**
     * 获取验证码
     *
     * @param phoneNumber 手机号
     */
    @o(a = "/mobile/api/common")
    y<Response<VerificationCodeModel>> getVerificationCode(@t(a = "m") String action,
            @t(a = "phone") String phoneNumber,
            @t(a = "templateCode") String templateCode,
            @t(a = "isNewPhone") String isNewPhone);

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
    @o(a = "api/gt/parent/addChild")
    y<Response<AddChildBean>> addChild(
            @t(a = "userId") String phoneNumberPhone,
            @t(a = "newChildId") String childId,
            @t(a = "parentName") String parent,
            @t(a = "childName") String childName,
            @t(a = "birthday") String childBirthday,
            @t(a = "sex") String childSex,
            @t(a = "relationship") String relation);

    /**
     * 完善老师信息
     *
     * @param userId      老师的用户id
     * @param name        老师的真实姓名
     * @param school      老师所在的学校
     * @param teaching    老师的教学段
     * @param phoneNumber 添加上级手机号
     */
    @o(a = "api/gt/teacher/appendTeacherBasicInfo")
    y<Response<EmptyBean>> appendTeacherBasicInfo(
            @t(a = "userId") String userId,
            @t(a = "teacherName") String name,
            @t(a = "schoolName") String school,
            @t(a = "stage") String teaching,
            @t(a = "mobile") String phoneNumber,
            @t(a = "province") String province,
            @t(a = "city") String city,
            @t(a = "district") String district);

    /**
     * 加载省份
     */
    @f_2(a = "api/gt/area/queryAll")
    y<Response<List<ProvinceBean>>> getProvinceList();

    /**
     * 发送验证码(更换手机号或修改密码)
     *
     * @param smsType  类型
     * @param phone    原手机号或者原手机号
     */
    @o(a = "api/gt/sms/sendCode")
    y<Response<VerificationCodeModel>> sendSmsCode(@t(a = "smsType") String smsType,
            @t(a = "phone") String phone,
            @t(a = "code") String codeType);

    /**
     * token认证
     */
    @o(a = "api/gt/token/generateToken")
    g.b_2<Response<GenerateTokenBean>> generateToken(@t(a = "refToken") String token);

    /**
     * 获取用户信息
     */
    @f_2(a = "api/gt/user/getUserInfo")
    y<Response<UserInformation>> getUserInfo(@t(a = "userId") String userId);

    /**
     * 验证短信验证码(更换手机号或修改密码)
     *
     * @param smsType 类型
     * @param phone   手机号
     * @param code    短信验证码
     */
    @o(a = "api/gt/sms/validCode")
    y<Response<CheckCodeModifyBean>> validateSmsCode(@t(a = "smsType") String smsType,
            @t(a = "phone") String phone,
            @t(a = "code") String code);

    /**
     * 班级列表
     */
    @f_2(a = "api/gt/clazz/queryByTeacher/{teacherId}")
    y<Response<ClassInfoList>> getClassesByTeacher(@s(a = "teacherId") String teacherId);

    /**
     * 新密码
     */
    @o(a = "api/gt/modifyPassword/byCode")
    y<Response<ForgetPasswordBean>> modifyPasswordByCode(@t(a = "phone") String mobile,
                                                         @t(a = "password") String passWord,
                                                         @t(a = "code") String code);

    /**
     * 切换班级
     */
    @p(a = "api/gt/student/modifySchoolClazz/{studentId}")
    y<Response<EmptyBean>> modifyStudentClass(@s(a = "studentId") String studentId,
            @t(a = "newSchoolId") String schoolId,
            @t(a = "clazzId") String clazzId);
}
