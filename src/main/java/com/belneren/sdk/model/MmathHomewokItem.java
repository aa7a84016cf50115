package com.belneren.sdk.model;

public class MmathHomewokItem {
    private String jumpUrl;
    private int state;
    private double title;
    private double mMathTaskId;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getState() {
        return state;
    }

    public double getTitle() {
        return title;
    }

    public double getmMathTaskId() {
        return mMathTaskId;
    }
}
