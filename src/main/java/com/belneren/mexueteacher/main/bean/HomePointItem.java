/*
 * Describes one home entry by code and description, with enable and showRedDot flags. Only enable
 * has a setter, so the other fields keep what they were filled with from outside.
 */
package com.belneren.mexueteacher.main.bean;

public class HomePointItem {

    private boolean enable;
    private String code;
    private String desc;
    private boolean showRedDot;
    public String getCode() {
        return code;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
