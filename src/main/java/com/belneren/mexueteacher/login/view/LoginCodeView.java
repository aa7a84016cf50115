package com.belneren.mexueteacher.login.view;

import android.graphics.Bitmap;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.login.bean.LoginBean;
import com.belneren.mexueteacher.login.bean.VerificationCodeModel;
import com.belneren.mexueteacher.network.response.Response;

/**
 * 快捷登录view输入手机号和验证码处理
 * 请求刷新验证码
 * 请求快捷登录
 */
public interface LoginCodeView extends BaseView2 {
    //展示快捷登录的验证码
    void showLoginCodeCaptcha(Bitmap bitmap);

    //登录的结果标识
    void onLoginCodeResult(Response<LoginBean> response);

    //展示快捷登录刷新的验证码
    void showLoginCodeRefresh(Bitmap bitmap);


    //数据验证的标识服务
    void onLoginCodeVerification(Response<VerificationCodeModel> response);
}
