/*
 * Topic entry for lists: read-only topic data plus two mutable members, title and adapterItemType.
 * Every other field arrives only by reflection. adapterItemType defaults to 0 until
 * setAdapterItemType is called, so an item that is never tagged reports type 0.
 */
package com.belneren.sdk.model.topic;

public class TopicItem {
    private String id;
    private String title;
    private String subTitle;
    private String content;
    private String img1242;
    private String img696;
    private int viewCount;
    private int partakeCount;
    private int type;
    private String createUserId;
    private String createUser;
    private int top;
    private int partakeUserCount;
    
    /**
     * Not part of the loaded topic data in this class; it is changed only through its setter.
     */
    private int adapterItemType;
    
    /**
     * Overwrites the loaded title, and getTitle returns the new value from then on.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdapterItemType(int adapterItemType) {
        this.adapterItemType = adapterItemType;
    }

    public int getAdapterItemType() {
        return adapterItemType;
    }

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

    public int getTop() {
        return top;
    }
}
