/*
 * Six String fields of a growth message, each with a getter. There are no setters or constructor,
 * so nothing in this class assigns them, and each stays null unless it is filled from outside the
 * class.
 */
package com.belneren.mexueteacher.bean;

public class GrowthMessageBean {
    private String content;
    private String createdTime;
    private String imageUrl;
    private String photoUrl;
    private String type;
    private String userName;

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

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }
}
