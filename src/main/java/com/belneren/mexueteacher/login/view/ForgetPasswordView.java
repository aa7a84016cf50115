package com.belneren.mexueteacher.login.view;

import android.graphics.Bitmap;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.login.bean.ForgetPasswordBean;
import com.belneren.mexueteacher.login.bean.VerificationCodeModel;
import com.belneren.mexueteacher.network.response.Response;

/**
 * 忘记密码界面的view接口
 */
public interface ForgetPasswordView extends BaseView2 {
    //展示变换后的验证码
    void showCaptcha(Bitmap bitmap);

    //展示服务返回的验证码
    void showVerificationCode(Response<VerificationCodeModel> response);

    //展示忘记密码后的验证码
    void showForgetCaptcha(Bitmap bitmap);

    //展示忘记密码成功后返回的数据
    void showForgetPassword(Response<ForgetPasswordBean> response);
}
