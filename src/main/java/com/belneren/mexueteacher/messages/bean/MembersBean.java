package com.belneren.mexueteacher.messages.bean;

import java.io.Serializable;

/**
 * One member of a chat group (hd_group?m=getNewMembers). status is set by the screens.
 */
public class MembersBean implements Serializable {

    private String id;
    private String userName;
    private String trueName;
    private String photoUrl;
    private String type;
    private String sort;
    private boolean isBanSpeak;
    private int status;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The member's real name; getRealName and getTrueName read the same field.
     */
    public String getRealName() {
        return trueName;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getType() {
        return type;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public boolean isIsBanSpeak() {
        return isBanSpeak;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
