/*
 * Holds one honor row with getters only: a child id, a name, a photo URL, a class name, a creation
 * time, a like count and a self flag.
 */
package com.belneren.mexueteacher.meters.bean;

public class Honor {
    private boolean isself;
    private String childId;
    private String createTime;
    private String userPhontoUrl;
    private String realName;
    /**
     * Being an int, it reads as 0 when never set.
     */
    private int maxLikeCount;
    private String className;

    /**
     * Returns the isself flag.
     */
    public boolean isIsself(){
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
