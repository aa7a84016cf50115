/*
 * Holds an update check answer: new and current version records, a message, and success, which is
 * a String here rather than a boolean.
 */
package com.belneren.mexueteacher.model;

public class AppUpData {
    private NewVersion newVersion;
    private CurrentVersion currentVersion;
    private String success;
    private String msg;

    public NewVersion getNewVersion() {
        return newVersion;
    }

    public CurrentVersion getCurrentVersion() {
        return currentVersion;
    }

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
