package com.belneren.mexueteacher.main.bean;

public class ActivitysInfoResponse {
    private String scrollImgs;
    private ActivitysDataInfo data;
    private String direction;
    private String title;
    private boolean headMaster;

    public String getScrollImgs() {
        return scrollImgs;
    }

    public ActivitysDataInfo getData() {
        return data;
    }

    public String getDirection() {
        return direction;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHeadMaster() {
        return headMaster;
    }
}
