/*
 * Represents one student in a selectable list: name, photo, a sort key, a type, and select and
 * commend flags that callers can toggle. It is Serializable, so entries can be handed between
 * components.
 */
package com.belneren.mexueteacher.languagesumming.bean;

import java.io.Serializable;

public class SendWordStudent implements Serializable {
    /**
     * Sort key held as a string. setSort lets callers assign or replace it after the object is
     * built.
     */
    private String sort;
    /**
     * Reserved type value of -1, meant to be compared with the type field through getType. setType
     * can assign it like any other int.
     */
    public static final int ITEMEMPTY = -1;
    private String userPhoto;
    private String userName;
    private int type;
    private String studentId;
    private boolean isSelect;
    private boolean isCommend;

    public String getStudentId() {
        return studentId;
    }

    public boolean isCommend() {
        return isCommend;
    }

    public void setCommend(boolean commend) {
        isCommend = commend;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getUserName() {
        return userName;
    }

    public String getSort() {
        return sort;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
