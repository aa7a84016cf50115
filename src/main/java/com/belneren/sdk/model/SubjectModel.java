package com.belneren.sdk.model;

import java.util.List;

public class SubjectModel {
    private String msg;
    private List<SubjectItem> result;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public List<SubjectItem> getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }
}
