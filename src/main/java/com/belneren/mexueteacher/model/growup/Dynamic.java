/*
 * Response-shaped holder for a feed: two lists of DynamicItem, dynamicItem and data, plus message,
 * success, photo, class and user details. success is a String here, not a boolean, so callers
 * compare text rather than test a flag. Every field is read-only.
 */
package com.belneren.mexueteacher.model.growup;

import java.util.List;

public class Dynamic {
    private List<DynamicItem> dynamicItem;
    private String msg;
    private String photoId;
    private String success;
    /**
     * data and dynamicItem are separate lists, and either may be null if not filled.
     */
    private List<DynamicItem> data;
    private String alias;
    private String easeNo;
    private String errorType;
    private String childSex;
    private String className;
    private String photopix;
    private String userType;

    public List<DynamicItem> getDynamicItem() {
        return dynamicItem;
    }

    public String getMsg() {
        return msg;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getSuccess() {
        return success;
    }

    public List<DynamicItem> getData() {
        return data;
    }

    public String getAlias() {
        return alias;
    }

    public String getEaseNo() {
        return easeNo;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getChildSex() {
        return childSex;
    }

    public String getClassName() {
        return className;
    }

    public String getPhotopix() {
        return photopix;
    }

    public String getUserType() {
        return userType;
    }
}
