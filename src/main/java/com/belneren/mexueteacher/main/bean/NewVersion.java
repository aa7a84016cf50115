/*
 * Holds an app update check result: upgrade type, version url, OS, tips, app type, version number
 * and a new-version flag.
 */
package com.belneren.mexueteacher.main.bean;

public class NewVersion {

    private String upgradeType;
    private String versionUrl;
    private String appOS;
    private String tips;
    private String appType;
    private boolean isNewVersion;
    private String versionNum;
    
    /**
     * Sets every String to an empty string instead of null, so string methods can be called on a
     * new object's getter results without a null check.
     */
    public NewVersion() {
        upgradeType = "";
        versionUrl = "";
        appOS = "";
        tips = "";
        appType = "";
        isNewVersion = false;
        versionNum = "";
    }
    
    public String getUpgradeType() {
        return upgradeType;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public String getAppOS() {
        return appOS;
    }

    public String getTips() {
        return tips;
    }

    public String getAppType() {
        return appType;
    }

    public boolean isNewVersion() {
        return isNewVersion;
    }

    public String getVersionNum() {
        return versionNum;
    }

}
