/*
 * Carries the refreshed token; only token has a getter here.
 */
package com.belneren.mexueteacher.login.bean;

/**
 * 刷新token接口返回的数据
 */
public class GenerateTokenBean {
    private String token;
    private String refToken;

    public String getToken() {
        return token;
    }
}
