/*
 * Group detail response: a member list of ContactUser, the group type text, a message, an integer
 * receive status and a success value stored as text.
 */
package com.belneren.mexueteacher.model.messsage;

import java.util.List;

public class GroupDetailsNewModel {
    private List<ContactUser> members;
    private String groupType;
    private String msg;
    /**
     * receiveStatus is an int, so it reads 0 when unset.
     */
    private int receiveStatus;
    private String success;

    public List<ContactUser> getMembers() {
        return members;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getMsg() {
        return msg;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public String getSuccess() {
        return success;
    }
}
