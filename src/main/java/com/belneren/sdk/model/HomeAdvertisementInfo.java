/*
 * Single advertisement entry with image, target and target code; HomeModuleItem holds one of
 * these, not a list.
 */
package com.belneren.sdk.model;

public class HomeAdvertisementInfo {
    private String targetCode;
    private String img;
    /**
     * Boolean here, while HomeBlackboardInfo keeps targetType as a String; its getter is
     * getTargetType, not isTargetType.
     */
    private boolean targetType;
    private String target;

    public String getTargetCode() {
        return targetCode;
    }

    public String getImg() {
        return img;
    }

    public boolean getTargetType() {
        return targetType;
    }

    public String getTarget() {
        return target;
    }

}
