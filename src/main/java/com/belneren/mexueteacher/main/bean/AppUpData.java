package com.belneren.mexueteacher.main.bean;

public class AppUpData {
    private String newVersion;
    private String currentVersion;

    public String getNewVersion() {
        return newVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }
}
