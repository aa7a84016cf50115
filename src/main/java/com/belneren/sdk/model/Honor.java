/*
 * One honor record: child id, photo URL, class name and real name, creation time, maximum like
 * count, and an isself flag read through isIsself. maxLikeCount reads 0 and isself false when not
 * filled.
 */
package com.belneren.sdk.model;

public class Honor {

    private String childId;
    private String userPhontoUrl;//用户头像url
    private String className;
    private String realName;
    private boolean isself;
    private String createTime;
    private int maxLikeCount;

    public boolean isIsself() {
        return isself;
    }

    public String getChildId() {
        return childId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserPhontoUrl() {
        return userPhontoUrl;
    }

    public String getRealName() {
        return realName;
    }

    public int getMaxLikeCount() {
        return maxLikeCount;
    }

    public String getClassName() {
        return className;
    }
}
