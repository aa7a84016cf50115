/*
 * Holds an image URL, a link URL and related advert and target values; with no setters or
 * constructor, fields keep Java defaults (null, 0, false) unless set by reflection.
 */
package com.belneren.sdk.model;

public class ImgAndLink {

    private String advertId;
    private String imgUrl;
    private String linkUrl;
    private int linkType;
    private String targetCode;
    private boolean targetType;

    public String getTargetCode() {
        return targetCode;
    }

    public boolean getTargetType() {
        return targetType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getAdvertId() {
        return advertId;
    }

    public int getLinkType() {
        return linkType;
    }
}
