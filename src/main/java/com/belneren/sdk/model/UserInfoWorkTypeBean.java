/*
 * One work type, given as type and typeName strings, plus a select flag. Only the flag has a
 * setter, so a list of these can mark which entries are chosen.
 */
package com.belneren.sdk.model;

public class UserInfoWorkTypeBean {
    private boolean select;
    private String type;
    private String typeName;

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
}
