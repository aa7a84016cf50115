/*
 * Holds one course of a course list: its id, title, introduction, cover image, prices, view count
 * and lesson count, plus media and course type codes. Prices and view count are kept as strings.
 * The types, course count and saleFreePay are ints that are not interpreted here.
 */
package com.belneren.sdk.model;

public class MyCourseItem {
    /** The course's id for its detail page. */
    private String codeId;
    private int mediaType;
    private int courseType;
    private int courseNum;
    private String frontImg;
    private String introduction;
    /**
     * price and salePrice are both text, so comparing or adding them needs parsing first.
     */
    private String price;
    private int saleFreePay;
    private String salePrice;
    private String scanNum;
    private String title;

    public int getMediaType() {
        return mediaType;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public String getFrontImg() {
        return frontImg;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPrice() {
        return price;
    }

    public int getSaleFreePay() {
        return saleFreePay;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getScanNum() {
        return scanNum;
    }

    public String getTitle() {
        return title;
    }

    public String getCodeId() {
        return codeId;
    }
}
