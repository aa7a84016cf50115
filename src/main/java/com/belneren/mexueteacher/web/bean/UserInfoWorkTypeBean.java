/*
 * A work type's code and display name, plus a selection flag that can be set after creation.
 */
package com.belneren.mexueteacher.web.bean;

/**
 * 作品的类型（手抄报作品信息）
 */
public class UserInfoWorkTypeBean {
    private boolean select;
    private String type;
    private String typeName;

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
}
