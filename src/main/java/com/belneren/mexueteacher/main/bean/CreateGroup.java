/*
 * Holds the id of a created group, read-only.
 */
package com.belneren.mexueteacher.main.bean;

public class CreateGroup {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }
}
