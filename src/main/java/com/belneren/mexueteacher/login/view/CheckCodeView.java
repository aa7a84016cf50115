package com.belneren.mexueteacher.login.view;

import android.graphics.Bitmap;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.login.bean.CheckCodeModifyBean;
import com.belneren.mexueteacher.login.bean.VerificationCodeModel;
import com.belneren.mexueteacher.network.response.Response;

/**
 * 跳转输入验证码的接口逻辑
 * 该获取验证码的接口
 */
public interface CheckCodeView extends BaseView2 {
    //展示获取验证码的图片
    void showCheckCaptcha(Bitmap bitmap);

    //展示变换后的验证码
    void showModifyCaptcha(Bitmap bitmap);

    //接受验证码服务器返回的数据
    void onCheckCodeVerification(Response<VerificationCodeModel> response);

    //提交验证码后的数据接口标识
    void onCheckCodeModified(CheckCodeModifyBean bean);
}
