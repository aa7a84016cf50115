/*
 * Red-point and medal popup state: flags for the red point, the pop window and
 * showMedalIfCurrentUser, plus the medal's image, title and type, a view id and a real name.
 */
package com.belneren.sdk.model;

public class HonorRedPoint {

   private boolean ifRedPoint;
   private boolean ifShowPopWindow;
   private boolean showMedalIfCurrentUser;
   private String viewId;

   private String showMedalImgUrl;
   private String showMedalTitle;
   private String showMedalType;
   private String realName;

    /**
     * Only the medal type and the red-point flag have setters, so a caller can change them after
     * the object is filled while the other fields stay as parsed.
     */
    public void setShowMedalType(String showMedalType) {
        this.showMedalType = showMedalType;
    }

    public void setIfRedPoint(boolean ifRedPoint) {
        this.ifRedPoint = ifRedPoint;
    }

    public boolean isIfRedPoint() {
        return ifRedPoint;
    }

    public boolean isIfShowPopWindow() {
        return ifShowPopWindow;
    }

    public boolean isShowMedalIfCurrentUser() {
        return showMedalIfCurrentUser;
    }

    public String getShowMedalImgUrl() {
        return showMedalImgUrl;
    }

    public String getShowMedalTitle() {
        return showMedalTitle;
    }

    public String getShowMedalType() {
        return showMedalType;
    }

    public String getRealName() {
        return realName;
    }

    public String getViewId() {
        return viewId;
    }
}
