package com.belneren.mexueteacher.login.bean;

/**
 * 获取短信验证码接口返回的数据
 * The screens only keep it as a sign that a code was asked for.
 */
public class VerificationCodeModel {
    private String phone;
    private String smsType;
}
