/*
 * Picture entry whose width and height getters never return less than 1: a stored zero or negative
 * size is replaced by 1 the first time it is read. The other members are plain accessors, and id
 * and content have getters but no setters.
 */
package com.belneren.sdk.model;

public class GrowthPicsBean {

    private String imgId;
    private String pageId;
    private String id;
    private int degree;
    private String content;
    private String viewImgUrl;
    private String viewImgId;
    private String imgUrl;
    private int imgType;
    /**
     * Stored as an int, unlike the double sizes on AritsticBean's PhotosBean.
     */
    private int imageWidth;
    private int imageHeight;
    private String createTime;
    private String updateTime;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getViewImgUrl() {
        return viewImgUrl;
    }

    public String getContent() {
        return content;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    /**
     * Stores any int, zero or negative included; the clamp happens only in the getter.
     */
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    /**
     * Reads and also writes. A stored width of 0 or -5 is set to 1 and 1 is returned, so a ratio
     * such as height / width never divides by zero, while a width of 640 is returned unchanged.
     */
    public int getImageWidth() {
        if (imageWidth <= 0) {
            imageWidth = 1;
        }
        return imageWidth;
    }

    /**
     * Same rule as getImageWidth: a stored 0 becomes 1 in the field, so later reads return 1
     * without the setter being called.
     */
    public int getImageHeight() {
        if (imageHeight <= 0) {
            imageHeight = 1;
        }
        return imageHeight;
    }

    public String getId() {
        return id;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public String getImgId() {
        return imgId;
    }

    public String getViewImgId() {
        return viewImgId;
    }

    public void setViewImgUrl(String viewImgUrl) {
        this.viewImgUrl = viewImgUrl;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setViewImgId(String viewImgId) {
        this.viewImgId = viewImgId;
    }
}
