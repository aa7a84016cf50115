/*
 * Read-only entry for the vas section: icon, title, target and target code, and sort order. It
 * also has red-dot and visibility flags, whose getters use the get prefix rather than is.
 */
package com.belneren.sdk.model;

public class HomeVasInfo {
    private String targetCode;
    private int sort;
    private String icon;
    private String iconTitle;
    private boolean redDot;
    private String target;
    private boolean show;

    public String getTarget() {
        return target;
    }

    public boolean getShow() {
        return show;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconTitle() {
        return iconTitle;
    }

    public boolean getRedDot() {
        return redDot;
    }

    public String getTargetCode() {
        return targetCode;
    }

    public int getSort() {
        return sort;
    }

}
