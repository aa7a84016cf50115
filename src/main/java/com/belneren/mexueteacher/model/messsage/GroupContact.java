package com.belneren.mexueteacher.model.messsage;

/**
 * A chat group of the contact list.
 */
public class GroupContact {
    private String groupId;
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
