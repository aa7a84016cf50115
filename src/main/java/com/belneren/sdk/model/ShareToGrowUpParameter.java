/*
 * Holds the values for sharing to growth records: title, content, regular content, an image URL
 * with its image and view-image ids, an order id and a tag id, all strings. Only getters exist, so
 * the class itself never changes them.
 */
package com.belneren.sdk.model;

public class ShareToGrowUpParameter {
    private String imageId;
    private String viewImgId;
    private String content;
    private String imageUrl;
    private String orderId;
    private String regularContent;
    private String tagId;
    private String title;

    public String getImageId() {
        return imageId;
    }

    public String getViewImgId() {
        return viewImgId;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRegularContent() {
        return regularContent;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTitle() {
        return title;
    }
}
