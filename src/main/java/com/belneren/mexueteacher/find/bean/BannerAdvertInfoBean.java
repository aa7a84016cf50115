package com.belneren.mexueteacher.find.bean;

/**
 * The banner of the find screen's "banner_advert" section: its picture, where a tap goes, and the
 * target code that picks a native screen ("61" specials, "121" a topic) instead of the link.
 */
public class BannerAdvertInfoBean {

    private String imgUrl;
    private String linkUrl;
    private String targetCode;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTargetCode() {
        return targetCode;
    }
}
