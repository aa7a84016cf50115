package com.belneren.mexueteacher.model;

public class AppUpData {
    private String newVersion;
    private String currentVersion;
    private String success;
    private String msg;

    public String getNewVersion() {
        return newVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
