/*
 * Describes one person who has not read a notice: name, picture URL and user type, each with a
 * getter and setter.
 */
package com.belneren.mexueteacher.messages.bean;

public class NoticeUnReadPer {
    private String personName;
    private String personPictUrl;
    private String userType;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public NoticeUnReadPer() {
    }


    /**
     * getName and getPictUrl map to personName and personPictUrl, so the accessor names differ
     * from the field names.
     */
    public String getName() {
        return personName;
    }

    public void setName(String name) {
        this.personName = name;
    }

    public String getPictUrl() {
        return personPictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.personPictUrl = pictUrl;
    }

    @Override
    public String toString() {
        // userType is left out of the text.
        return "NoticeUnReadPer [name=" + personName + ", pictUrl=" + personPictUrl + "]";
    }
}
