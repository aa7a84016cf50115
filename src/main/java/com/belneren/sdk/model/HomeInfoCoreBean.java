/*
 * Read-only core icon entry: icon, title, description, target type and code, target and lead
 * target, plus channel, sort, tag and flags for red dot and visibility.
 */
package com.belneren.sdk.model;

public class HomeInfoCoreBean {
    private String icon;
    private String iconTitle;
    private String iconDesc;
    /**
     * Unlike HomeCoreInfo, this class has no setters and keeps the red dot as a plain boolean, so
     * a missing value reads false; channel and sort read 0.
     */
    private boolean redDot;
    private String targetCode;
    private String targetType;
    private String target;
    private String leadTarget;
    private int channel;
    private int sort;
    private String tag;
    private boolean show;

    public String getIcon() {
        return icon;
    }

    public String getIconTitle() {
        return iconTitle;
    }

    public String getIconDesc() {
        return iconDesc;
    }

    public boolean isRedDot() {
        return redDot;
    }

    public String getTargetCode() {
        return targetCode;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTarget() {
        return target;
    }

    public String getLeadTarget() {
        return leadTarget;
    }

    public int getChannel() {
        return channel;
    }

    public int getSort() {
        return sort;
    }

    public String getTag() {
        return tag;
    }

    public boolean isShow() {
        return show;
    }

}
