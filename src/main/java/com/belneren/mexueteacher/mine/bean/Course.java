/*
 * Read-only course record nested in CourseDetailInfo and filled by the JSON deserializer, since it
 * has no setters or constructor logic. Fields the data leaves out keep Java defaults: null for
 * strings, 0 for ints and false for booleans. Prices arrive as strings and counts as ints, so
 * callers parse prices themselves.
 */
package com.belneren.mexueteacher.mine.bean;

public class Course {
    private String orderUrl;
    private String id;
    private String codeId;
    private String title;
    private int mediaType;
    private String frontImg;
    /**
     * The boolean getter is isBuy(), and under Gson's default naming the field name itself, isBuy,
     * is the matching key.
     */
    private boolean isBuy;
    private int buyNum;
    private int commentNum;
    private int saleFreePay;
    /**
     * Both prices stay as text, with no numeric checks here.
     */
    private String price;
    private String salePrice;
    private String courseUrl;
    private String timestamp;
    private String teacherName;
    private String teacherPhoto;
    private String teacherInfo;
    private String freeContent;
    private String content;
    private int channel;
    /**
     * Spelled APIKey here but apikey in CourseListBean; with default naming, each key must match
     * its field exactly.
     */
    private String APIKey;
    private String outerUserId;
    private String mxCCID;
    private boolean openMemberPrice;
    private String salePriceMember;
    /**
     * An int here, while CourseListBean keeps the same-named field as a String.
     */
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
