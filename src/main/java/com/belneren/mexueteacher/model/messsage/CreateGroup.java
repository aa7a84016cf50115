/*
 * Read-only result of creating a group: the new group id, a message and a success value held as
 * text.
 */
package com.belneren.mexueteacher.model.messsage;

public class CreateGroup {
    private String groupId;
    private String msg;
    private String success;

    public String getGroupId() {
        return groupId;
    }

    public String getMsg() {
        return msg;
    }

    public String getSuccess() {
        return success;
    }
}
