package com.belneren.mexueteacher.login.view;

import android.graphics.Bitmap;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.login.bean.LoginBean;
import com.belneren.mexueteacher.login.bean.VerificationCodeModel;
import com.belneren.mexueteacher.network.response.Response;

/**
 * 登录view接口
 * 登录请求登录服务，接受验证码
 */
public interface LoginView extends BaseView2 {
    //展示登录服务的验证码
    void showLoginCaptcha(Bitmap bitmap);

    //登录后的结果标识
    void onLoginResult(Response<LoginBean> response);

    //展示点击验证码刷新后的验证码
    void showRefreshedCaptcha(Bitmap bitmap);

    //展示服务返回的验证码
    void onLoginVerification(Response<VerificationCodeModel> response);
}
