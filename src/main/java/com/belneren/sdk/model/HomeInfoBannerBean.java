/*
 * Banner item: image URL, link URL and an int link type that reads 0 when unset.
 */
package com.belneren.sdk.model;

public class HomeInfoBannerBean {
    private String imgUrl;
    private String linkUrl;
    private int linkType;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getLinkType() {
        return linkType;
    }
}
