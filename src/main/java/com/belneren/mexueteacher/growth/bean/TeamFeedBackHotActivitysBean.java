/*
 * Serializable record of one activity, with plain getters and setters that store values unchecked.
 * The strings start as null and the three ints as 0.
 */
package com.belneren.mexueteacher.growth.bean;

import java.io.Serializable;

/**
 * A hot activity a growth record can join (yp?m=getActivityList).
 */
public class TeamFeedBackHotActivitysBean implements Serializable {
    /**
     * The id is kept as a string.
     */
    private String activityId;
    private String activityTitle;
    private String img;
    /**
     * The counts are ints with no lower-bound check, so a negative value is kept as given.
     */
    private int partakeCount;
    private int readCount;
    /**
     * The time is kept as text and is not parsed.
     */
    private String time;
    /**
     * Stored as a bare int; the bean gives no meaning to its values.
     */
    private int type;
    private String ypDetailUrl;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getPartakeCount() {
        return partakeCount;
    }

    public void setPartakeCount(int partakeCount) {
        this.partakeCount = partakeCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getYpDetailUrl() {
        return ypDetailUrl;
    }

    public void setYpDetailUrl(String ypDetailUrl) {
        this.ypDetailUrl = ypDetailUrl;
    }
}
