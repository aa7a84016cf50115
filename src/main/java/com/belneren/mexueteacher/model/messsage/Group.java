/*
 * Wraps a list of GroupContact entries with a message. success is a String, so callers compare
 * text rather than test a flag.
 */
package com.belneren.mexueteacher.model.messsage;

import java.util.List;

public class Group {
    private List<GroupContact> groupList;
    private String msg;
    private String success;

    public List<GroupContact> getGroupList() {
        return groupList;
    }

    public String getMsg() {
        return msg;
    }

    public String getSuccess() {
        return success;
    }
}
