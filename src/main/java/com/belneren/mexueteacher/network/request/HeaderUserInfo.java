/*
 * Seven string values, each with a getter and a setter and no checks. Every field starts null and
 * changes only through its setter, so a value never set reads back as null. channel and appChannel
 * are separate fields, so setting one leaves the other as it was.
 */
package com.belneren.mexueteacher.network.request;

/**
 * Values RequestInterceptor sends as headers on every call.
 */
public class HeaderUserInfo {
    /**
     * No default is computed here; the caller has to supply the device id through setDeviceId.
     */
    private String deviceId;
    private String platform;
    private String version;
    private String clientType;
    private String userType;
    private String channel;
    private String appChannel;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }
}
