/*
 * Holds the token and user id that the registration reply returns, both read-only.
 */
package com.belneren.mexueteacher.login.bean;

/**
 * 注册接口返回的数据
 */
public class RegistBean {
    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
