package com.belneren.sdk.model;

public class GrowupStarResult {
    private String msg;
    private String starArray;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public String getStarArray() {
        return starArray;
    }

    public boolean isSuccess() {
        return success;
    }
}
