/*
 * Pairs two NewVersion values, the newest version and the current one, for an update check.
 */
package com.belneren.mexueteacher.main.bean;

public class AppUpData {
    private NewVersion newVersion;
    private NewVersion currentVersion;

    public NewVersion getNewVersion() {
        return newVersion;
    }

    public NewVersion getCurrentVersion() {
        return currentVersion;
    }
}
