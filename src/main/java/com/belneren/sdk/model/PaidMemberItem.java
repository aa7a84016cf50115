/*
 * Base for paid-member list items. It holds only an int type, which can be set, and
 * PaidMemberPrivilegeItem extends it.
 */
package com.belneren.sdk.model;

public class PaidMemberItem {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
