/*
 * The read-only photo URL and true name of one group member.
 */
package com.belneren.mexueteacher.model.messsage;

public class GroupMembers {
    private String photoUrl;
    private String trueName;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getTrueName() {
        return trueName;
    }
}
