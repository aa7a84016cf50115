package com.belneren.mexueteacher.login.bean;

/**
 * 忘记密码接口返回的数据
 */
public class ForgetPasswordBean {

}
