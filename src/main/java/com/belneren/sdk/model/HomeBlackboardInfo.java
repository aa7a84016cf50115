/*
 * Single blackboard entry with icon, icon title, target, target code and a String target type;
 * HomeModuleItem holds one object under blackboard_info, not a list.
 */
package com.belneren.sdk.model;

public class HomeBlackboardInfo {
    private String targetCode;
    private String icon;
    private String iconTitle;
    private String targetType;
    private String target;

    public String getTargetCode() {
        return targetCode;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconTitle() {
        return iconTitle;
    }

    public String getTarget() {
        return target;
    }
}
