/*
 * Wraps a list of GroupKind entries with a message and a boolean success flag that defaults to
 * false.
 */
package com.belneren.mexueteacher.model.messsage;

import java.util.List;

public class GroupKindJson {
    private List<GroupKind> groupList;
    private String msg;
    private boolean success;

    public List<GroupKind> getGroupList() {
        return groupList;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }
}
