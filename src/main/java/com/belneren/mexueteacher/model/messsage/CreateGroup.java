package com.belneren.mexueteacher.model.messsage;

public class CreateGroup {
    private double groupId;
    private String msg;
    private String success;

    public double getGroupId() {
        return groupId;
    }

    public String getMsg() {
        return msg;
    }

    public String getSuccess() {
        return success;
    }
}
