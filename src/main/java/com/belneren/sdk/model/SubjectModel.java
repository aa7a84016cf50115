/*
 * Holds a reply with success, msg and the subjects as an ArrayList of SubjectItem. getResult
 * returns that list itself, so changes to it show in this object.
 */
package com.belneren.sdk.model;

import java.util.ArrayList;

import java.util.List;

public class SubjectModel {
    private String msg;
    private ArrayList<SubjectItem> result;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public ArrayList<SubjectItem> getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }
}
