/*
 * Holds the login session fields behind plain accessors, plus one shared cached instance.
 * getInstance builds that cache on first use from JSON kept in shared preferences. clear drops the
 * cache so the next getInstance re-reads preferences, and putData swaps in a given bean. None of
 * these methods write to preferences.
 */
package com.belneren.mexueteacher.login.bean;

import com.google.gson.Gson;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.sharepreferences.UserInformation;

/**
 * 登录信息
 * 退出登录时清空其数据
 */
public class LoginBean {
    private String userId;
    private String token;
    private String refToken;
    private String userType;
    private String loginTime;
    private String hxUserId;
    private String easePassword;
    private boolean noPublicTeacher;
    private boolean visitor;
    private boolean hasClass;
    private boolean verified;
    /**
     * Process-wide cache returned by getInstance; null means the next call must rebuild it from
     * preferences.
     */
    private static LoginBean loginInfo;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefToken() {
        return refToken;
    }

    public void setRefToken(String refToken) {
        this.refToken = refToken;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getHxUserId() {
        return hxUserId;
    }

    public void setHxUserId(String hxUserId) {
        this.hxUserId = hxUserId;
    }

    public String getEasePassword() {
        return easePassword;
    }

    public void setEasePassword(String easePassword) {
        this.easePassword = easePassword;
    }

    public boolean isNoPublicTeacher() {
        return noPublicTeacher;
    }

    public void setNoPublicTeacher(boolean noPublicTeacher) {
        this.noPublicTeacher = noPublicTeacher;
    }

    public boolean isHasClass() {
        return hasClass;
    }

    public void setHasClass(boolean hasClass) {
        this.hasClass = hasClass;
    }

    public boolean isVerified() {

        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

    public static LoginBean getInstance() {
        if (loginInfo == null) {
            synchronized (UserInformation.class) {
                Gson gson = new Gson();
                // Reads the "loginInfo" preference string; with the empty default Gson returns
                // null, which the next check handles.
                loginInfo = gson.fromJson(SharedPreferenceUtil.getString("loginInfo", ""), LoginBean.class);
                // Ensures getInstance never returns null: with no stored login, an all-default
                // bean (null strings, false flags) is cached.
                if (loginInfo == null) {
                    loginInfo = new LoginBean();
                }
            }
        }
        return loginInfo;
    }

    /**
     * Although this is an instance method, it resets the static cache whichever bean it is called
     * on; stored preferences are left as they are.
     */
    public void clear() {
        loginInfo = null;
    }
    /**
     * Replaces the static cache with the argument, even null, which makes the next getInstance
     * reload from preferences.
     */
    public void putData(LoginBean loginInfo) {
        LoginBean.loginInfo = loginInfo;
    }

}
