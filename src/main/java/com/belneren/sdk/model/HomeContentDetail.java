/*
 * Read-only content card: title, subtitle, image and link URLs, course and content type, counting
 * text, a self-defined string, price and original price.
 */
package com.belneren.sdk.model;

public class HomeContentDetail {
    private String subTitle;
    private String imgUrl;
    private String courseType;
    private String counting;
    /**
     * The only numeric field; it reads 0 when not filled, which looks the same as a real 0.
     */
    private int channel;
    private String linkUrl;
    private String title;
    private String contentType;
    private String selfDefined;
    /**
     * Prices are kept as text, so any arithmetic or formatting needs parsing by the caller.
     */
    private String price;
    private String originalPrice;

    public int getChannel() {
        return channel;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCounting() {
        return counting;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getSelfDefined() {
        return selfDefined;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

}
