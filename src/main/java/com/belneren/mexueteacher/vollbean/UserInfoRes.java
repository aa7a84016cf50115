/*
 * Read-only result of a user info request. It carries the message and success text, the
 * verification state and a list of class entries. It also holds the chat account number and
 * password, the phone, grade code, user type and first-login flag, and two booleans.
 */
package com.belneren.mexueteacher.vollbean;

import java.util.List;

public class UserInfoRes {
    private String verified;
    private List<UserInfoItemRe> userInfo;
    private String msg;
    private String success;
    private String easeNo;
    private String easePassword;
    private String phone;
    /**
     * Success, verified and ifFirstLogin are text, while noClassList and easeRegister are real
     * booleans that read as false when never assigned.
     */
    private boolean noClassList;
    private String ifFirstLogin;
    private boolean easeRegister;
    private String gradeCode;
    private String userType;

    public String getVerified() {
        return verified;
    }

    public List<UserInfoItemRe> getUserInfo() {
        return userInfo;
    }

    public String getMsg() {
        return msg;
    }

    public String getSuccess() {
        return success;
    }

    public String getEaseNo() {
        return easeNo;
    }

    public String getEasePassword() {
        return easePassword;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isNoClassList() {
        return noClassList;
    }

    public String getIfFirstLogin() {
        return ifFirstLogin;
    }

    public boolean isEaseRegister() {
        return easeRegister;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public String getUserType() {
        return userType;
    }
}
