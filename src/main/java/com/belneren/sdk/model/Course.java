/*
 * Read-only course record with getters only and no setters or constructor. Values are set by
 * reflection or stay at their defaults: null for Strings, 0 for ints and false for booleans.
 * Prices are Strings while counts and type codes are ints, and member pricing sits in its own
 * group of fields.
 */
package com.belneren.sdk.model;

/**
 * 教师课程
 */
public class Course {
    private String id;
    private String title;
    /**
     * mediaType and channel are ints with no named constants here; they read 0 when unset.
     */
    private int mediaType;
    private String frontImg;
    /**
     * The field is isBuy and its getter is isBuy(), not isIsBuy(); it reads false when unset.
     */
    private boolean isBuy;
    private int buyNum;
    private int commentNum;
    private int saleFreePay;
    /**
     * price and salePrice are Strings, so they must be parsed before comparing. A plain String
     * compare orders "10" before "9".
     */
    private String price;
    private String salePrice;
    private String courseUrl;
    /**
     * timestamp is kept as a String, with no parsing or format check.
     */
    private String timestamp;
    private String teacherName;
    private String teacherPhoto;
    private String teacherInfo;
    private String freeContent;
    private String content;
    private int channel;
    private String orderUrl;
    private String codeId;
    /**
     * The upper-case field name carries into its getter, getAPIKey.
     */
    private String APIKey;
    private String outerUserId;
    private String mxCCID;
    /**
     * Member pricing: openMemberPrice defaults to false, salePriceMember is a String and
     * saleMiAmountMember an int, so the two member amounts are not in the same form.
     */
    private boolean openMemberPrice;
    private String salePriceMember;
    private int saleMiAmountMember;


    public String getOrderUrl() {
        return orderUrl;
    }

    public String getId() {
        return id;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getTitle() {
        return title;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getFrontImg() {
        return frontImg;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getSaleFreePay() {
        return saleFreePay;
    }

    public String getPrice() {
        return price;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherPhoto() {
        return teacherPhoto;
    }

    public String getTeacherInfo() {
        return teacherInfo;
    }

    public String getFreeContent() {
        return freeContent;
    }

    public String getContent() {
        return content;
    }

    public int getChannel() {
        return channel;
    }

    public String getAPIKey() {
        return APIKey;
    }

    public String getOuterUserId() {
        return outerUserId;
    }

    public String getMxCCID() {
        return mxCCID;
    }

    public boolean isOpenMemberPrice() {
        return openMemberPrice;
    }

    public String getSalePriceMember() {
        return salePriceMember;
    }

    public int getSaleMiAmountMember() {
        return saleMiAmountMember;
    }

}
