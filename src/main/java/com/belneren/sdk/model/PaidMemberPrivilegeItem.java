package com.belneren.sdk.model;

public class PaidMemberPrivilegeItem {
    private String url;
    private String urlDesc;
    private String desc;
    private String logo;
    private String title;
    private int type;

    public String getUrl() {
        return url;
    }

    public String getUrlDesc() {
        return urlDesc;
    }

    public String getDesc() {
        return desc;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
