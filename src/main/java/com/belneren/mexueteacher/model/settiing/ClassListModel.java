package com.belneren.mexueteacher.model.settiing;

public class ClassListModel {
    private String result;
    private String msg;
    private boolean success;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }
}
