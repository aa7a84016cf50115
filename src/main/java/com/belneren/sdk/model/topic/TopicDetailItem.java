/*
 * Detailed topic record holding ids, text, image strings, counters, creator fields, int flags,
 * string timestamps and a string list named parterPhotos. Every field except dateFlag is read-only
 * once populated; dateFlag also has a setter, so client code can change it after loading. Compared
 * with topic.TopicItem it adds createUserType, status, onMainPage, createTime, updateTime,
 * parterPhotos and dateFlag, and it has no adapterItemType.
 */
package com.belneren.sdk.model.topic;

import java.util.List;

public class TopicDetailItem {
    private String id;
    private String title;
    private String subTitle;
    private String content;
    private String img1242;
    private String img696;
    /**
     * viewCount, partakeCount and partakeUserCount are independent ints; no code here ties one to
     * another.
     */
    private int viewCount;
    private int partakeCount;
    private int type;
    private String createUserId;
    private String createUser;
    private String createUserType;
    private int status;
    private int onMainPage;
    private int top;
    /**
     * Both times are kept as raw strings with no parsing here, so any format handling is up to the
     * caller.
     */
    private String createTime;
    private String updateTime;
    private List<String> parterPhotos;
    private int partakeUserCount;
    private int dateFlag;

    public int getPartakeUserCount() {
        return partakeUserCount;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public String getImg1242() {
        return img1242;
    }

    public String getImg696() {
        return img696;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getPartakeCount() {
        return partakeCount;
    }

    public int getType() {
        return type;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getCreateUserType() {
        return createUserType;
    }

    public int getStatus() {
        return status;
    }

    public int getOnMainPage() {
        return onMainPage;
    }

    public int getTop() {
        return top;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public List<String> getParterPhotos() {
        return parterPhotos;
    }

    public int getDateFlag() {
        return dateFlag;
    }

    /**
     * The only mutator in the class; every other field can be set only by reflection.
     */
    public void setDateFlag(int dateFlag) {
        this.dateFlag = dateFlag;
    }
}
