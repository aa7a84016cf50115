/*
 * Entry for one core icon on the home screen: icon, title, description, target and lead target. It
 * also carries the code, desc and enable names that HomePointItem uses, plus red-dot state. Its
 * setters let a caller overwrite the description, code, desc, enable flag, lead target and red
 * point after the object is built.
 */
package com.belneren.sdk.model;

public class HomeCoreInfo {

    private String icon;
    private String iconTitle;
    private String iconDesc;
    private String targetCode;
    private String tag;
    private String target;
    private String leadTarget;
    /**
     * Boolean red-point flag, changed through setShowRedPoint. It is separate from the String
     * showRedDot field, which has no setter, so the two can disagree.
     */
    private boolean isShowRedPoint;
    private String code;
    private String desc;
    private String showRedDot;
    private boolean enable;

    public String getTarget() {
        return target;
    }

    public void setIconDesc(String iconDesc) {
        this.iconDesc = iconDesc;
    }

    public String getLeadTarget() {
        return leadTarget;
    }

    public boolean isShowRedPoint() {
        return isShowRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        isShowRedPoint = showRedPoint;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconTitle() {
        return iconTitle;
    }

    public String getIconDesc() {
        return iconDesc;
    }

    public String getTargetCode() {
        return targetCode;
    }

    public String getTag() {
        return tag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShowRedDot() {
        return showRedDot;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setLeadTarget(String leadTarget) {
        this.leadTarget = leadTarget;
    }
}
