/*
 * Read-only result of renaming a group: the group name, a message and a success value held as
 * text.
 */
package com.belneren.mexueteacher.model.messsage;

public class ModifyGroupName {
    private String groupName;
    private String msg;
    private String success;

    public String getGroupName() {
        return groupName;
    }

    public String getMsg() {
        return msg;
    }

    public String getSuccess() {
        return success;
    }
}
