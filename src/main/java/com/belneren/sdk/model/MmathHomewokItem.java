package com.belneren.sdk.model;

public class MmathHomewokItem {
    private String jumpUrl;
    private int state;
    private String title;
    private String mMathTaskId;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getmMathTaskId() {
        return mMathTaskId;
    }
}
