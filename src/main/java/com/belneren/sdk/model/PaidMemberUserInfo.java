/*
 * Holds a member's photo URL, real name, end time, description, a surplusDay string and a boolean
 * flag read through isPm; there are no setters.
 */
package com.belneren.sdk.model;

public class PaidMemberUserInfo extends PaidMemberItem{

    private String photoUrl;
    private boolean isPm;
    private String realName;
    /**
     * endTime and surplusDay are text; parse them before doing date or count arithmetic.
     */
    private String endTime;
    private String pmDesc;
    private String surplusDay;

    public String getPmDesc() {
        return pmDesc;
    }

    public boolean isPm() {
        return isPm;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getRealName() {
        return realName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSurplusDay() {
        return surplusDay;
    }
}
