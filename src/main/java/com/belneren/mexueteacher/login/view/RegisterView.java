package com.belneren.mexueteacher.login.view;

import com.hyphenate.exceptions.HyphenateException;
import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.login.bean.LoginBean;
import com.belneren.mexueteacher.login.bean.RegistBean;
import com.belneren.mexueteacher.network.response.Response;

/**
 * 注册view接口
 * 注册与注册后登录两个返回结果的回调
 */
public interface RegisterView extends BaseView2 {

    //注册是否成功的回调
    void onRegisterResult(Response<RegistBean> response) throws HyphenateException;

    //注册后是否登录成功的标识
    void onRegisterLogin(Response<LoginBean> response);
}
