/*
 * Serializable, fully mutable record of one person who praised an entry: user id, name, photo URL
 * and user type, all as text. It is an element of DynamicItem's list, so it must stay Serializable
 * for that entry to serialize.
 */
package com.belneren.mexueteacher.model.growup;

import java.io.Serializable;

public class PraisePeople implements Serializable {
    private String userId;
    private String name;
    private String photoUrl;
    private String userType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
