/*
 * One read-only growth message row: content, creation time, image and photo URLs, record id, type
 * text, user name and an integer user type.
 */
package com.belneren.mexueteacher.model.growup;

public class GrowthMeaageItemModel {
    private String content;
    private String createdTime;
    private String imageUrl;
    private String photoUrl;
    private String recordId;
    private String type;
    private String userName;
    /**
     * userType is an int here and reads 0 when unset, whereas DynamicItem keeps its userType as a
     * String.
     */
    private int userType;

    public String getContent() {
        return content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }
}
