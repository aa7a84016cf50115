package com.belneren.mexueteacher.model.messsage;

public class Group {
    private String groupList;
    private String msg;
    private String success;

    public String getGroupList() {
        return groupList;
    }

    public String getMsg() {
        return msg;
    }

    public String getSuccess() {
        return success;
    }
}
