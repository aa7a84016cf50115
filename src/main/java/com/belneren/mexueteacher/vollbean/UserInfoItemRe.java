package com.belneren.mexueteacher.vollbean;

public class UserInfoItemRe {
    private String className;

    public String getClassName() {
        return className;
    }
}
