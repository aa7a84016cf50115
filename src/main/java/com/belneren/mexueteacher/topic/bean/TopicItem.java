package com.belneren.mexueteacher.topic.bean;

/**
 * One topic of a list. adapterItemType is no topic data: the search screen sets it to 1 on the
 * section label rows it adds ("热门话题", "最近参与话题"); topics from the server are 0.
 */
public class TopicItem {

    private String id;
    private String title;
    private String subTitle;
    private String content;
    private String img696;
    private String img1242;
    private int viewCount;
    private int partakeCount;
    private int partakeUserCount;
    private int type;
    private int top;
    private int adapterItemType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public String getImg696() {
        return img696;
    }

    public String getImg1242() {
        return img1242;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getPartakeCount() {
        return partakeCount;
    }

    public int getPartakeUserCount() {
        return partakeUserCount;
    }

    public int getType() {
        return type;
    }

    public int getTop() {
        return top;
    }

    public int getAdapterItemType() {
        return adapterItemType;
    }

    public void setAdapterItemType(int adapterItemType) {
        this.adapterItemType = adapterItemType;
    }
}
