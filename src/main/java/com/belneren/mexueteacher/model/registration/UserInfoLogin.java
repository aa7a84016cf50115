package com.belneren.mexueteacher.model.registration;

public class UserInfoLogin {
    private int success;

    public int getSuccess() {
        return success;
    }
}
