/*
 * One entry in the home point core list, with a code, description, enable flag and red-dot flag.
 * setEnable is the only mutator, letting callers change that flag after parsing.
 */
package com.belneren.sdk.model;

public class HomePointItem {
   private String code;
   private String desc;
   private boolean enable;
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
