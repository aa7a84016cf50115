/*
 * Read-only recommendation card: image with title and description, time text, buy count and join
 * count as text, price, sort order and target.
 */
package com.belneren.sdk.model;

public class HomeRecommendInfo {
    private String img;
    private String imgDesc;
    private String imgTitle;
    private String timeDesc;
    private String buyNum;
    private String joinNumber;
    private String price;
    /**
     * Sort is the only int and reads 0 when not filled; every other field reads null.
     */
    private int sort;
    private String target;

    public String getBuyNum() {
        return buyNum;
    }

    public String getImgTitle() {
        return imgTitle;
    }

    public String getImgDesc() {
        return imgDesc;
    }

    public String getImg() {
        return img;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public String getJoinNumber() {
        return joinNumber;
    }

    public String getPrice() {
        return price;
    }

    public int getSort() {
        return sort;
    }

    public String getTarget() {
        return target;
    }

}
