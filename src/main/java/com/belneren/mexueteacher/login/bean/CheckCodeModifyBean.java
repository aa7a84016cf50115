/*
 * Carries one read-only boolean; nothing here sets it, so it defaults to false.
 */
package com.belneren.mexueteacher.login.bean;

/**
 * 提交验证码后返回的数据
 */
public class CheckCodeModifyBean {
    private boolean result;

    public CheckCodeModifyBean() {
    }

    public boolean isResult() {
        return result;
    }

}
