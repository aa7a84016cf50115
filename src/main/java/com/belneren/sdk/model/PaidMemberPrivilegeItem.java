/*
 * Adds a privilege's title, description, logo, and a link with its label to the inherited type.
 * Only that type can be set, through the base class.
 */
package com.belneren.sdk.model;

public class PaidMemberPrivilegeItem extends PaidMemberItem {
    private String url;
    private String urlDesc;
    private String desc;
    private String logo;
    private String title;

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

}
