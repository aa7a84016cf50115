/*
 * Describes one home-page module as Gson reads it: @SerializedName binds each snake_case JSON key,
 * such as core_info or vas_title, to a Java field, and the getters expose the results. A module
 * carries a code, titles and any of many section payloads, and sections absent from the JSON stay
 * null. Most sections are lists, but advert, blackboard, search and banner advert are single
 * objects, and the mall entrance is a plain String.
 */
package com.belneren.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeModuleItem {

    @SerializedName("core_info")
    private List<HomeCoreInfo> homeCoreInfos;

    @SerializedName("activity_info")
    private List<HomeActivityInfo> homeActivityInfos;

    /**
     * Single object, not a list: if the JSON sends an array here, Gson throws a
     * JsonSyntaxException instead of filling it.
     */
    @SerializedName("advert_info")
    private HomeAdvertisementInfo homeAdvertisementInfo;

    @SerializedName("vas_info")
    private List<HomeVasInfo> homeVasInfos;

    @SerializedName("recommend_info")
    private List<HomeRecommendInfo> homeRecommendInfos;

    @SerializedName("course_info")
    private List<HomeCourseInfo> homeCourseInfos;

    @SerializedName("shop_info")
    private List<HomeShopInfo> homeShopInfos;

    @SerializedName("banner_info")
    private List<ImgAndLink> homeBannerInfos;

    @SerializedName("blackboard_info")
    private HomeBlackboardInfo homeBlackboardInfo;

    /**
     * No annotation here, so under Gson's default naming the key is the field name itself; the
     * same holds for the camelCase moreUrl.
     */
    private String code;

    @SerializedName("core_title")
    private String coreTitle;

    @SerializedName("activity_title")
    private String activityTitle;

    @SerializedName("vas_title")
    private String vasTitle;

    @SerializedName("course_title")
    private String courseTitle;

    @SerializedName("shop_title")
    private String shopTitle;

    private String moreUrl;

    @SerializedName("search_info")
    private HomeSearchInfo homeSearchInfo;

    @SerializedName("content_info")
    private List<HomeContentInfo> homeContentInfos;

    @SerializedName("content_title")
    private String contentTitle;

    /**
     * One ImgAndLink object, while banner_info and wonderful_info hold lists of the same type.
     */
    @SerializedName("banner_advert_info")
    private ImgAndLink homeBannerAdvertInfo;

    @SerializedName("banner_advert_title")
    private String bannerAdvertTitle;

    /**
     * 精彩推荐
     */
    @SerializedName("wonderful_info")
    private List<ImgAndLink> homeWonderfulInfos;

    @SerializedName("wonderful_title")
    private String wonderfulTitle;

    /**
     * 金币商城
     */
    @SerializedName("mallEntrance_info")
    private String mallEntranceInfo;

    @SerializedName("topic_info")
    private List<TopicItem> topicInfo;
    @SerializedName("topic_title")
    private String topicTitle;

    /**
     * 模块扩展字段
     */
    @SerializedName("extend")
    private String extend;

    /**
     * Extend is a raw String; any structure inside it is left to the caller to parse.
     */
    public String getExtend() {
        return extend;
    }

    public String getMallEntranceInfo() {
        return mallEntranceInfo;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public List<TopicItem> getTopicInfo() {
        return topicInfo;
    }

    public String getWonderfulTitle() {
        return wonderfulTitle;
    }

    public List<ImgAndLink> getHomeWonderfulInfos() {
        return homeWonderfulInfos;
    }

    public String getBannerAdvertTitle() {
        return bannerAdvertTitle;
    }

    public ImgAndLink getHomeBannerAdvertInfo() {
        return homeBannerAdvertInfo;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public List<HomeContentInfo> getHomeContentInfos() {
        return homeContentInfos;
    }

    public HomeSearchInfo getHomeSearchInfo() {
        return homeSearchInfo;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public String getCode() {
        return code;
    }

    public String getCoreTitle() {
        return coreTitle;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getVasTitle() {
        return vasTitle;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public List<ImgAndLink> getHomeBannerInfos() {
        return homeBannerInfos;
    }

    public HomeBlackboardInfo getHomeBlackboardInfo() {
        return homeBlackboardInfo;
    }

    /**
     * The list getters return the parsed list itself, so a change one caller makes is seen by
     * every later reader of this module.
     */
    public List<HomeCoreInfo> getHomeCoreInfos() {
        return homeCoreInfos;
    }

    public List<HomeActivityInfo> getHomeActivityInfos() {
        return homeActivityInfos;
    }

    public HomeAdvertisementInfo getHomeAdvertisementInfo() {
        return homeAdvertisementInfo;
    }

    public List<HomeVasInfo> getHomeVasInfos() {
        return homeVasInfos;
    }

    public List<HomeRecommendInfo> getHomeRecommendInfos() {
        return homeRecommendInfos;
    }

    public List<HomeCourseInfo> getHomeCourseInfos() {
        return homeCourseInfos;
    }

    public List<HomeShopInfo> getHomeShopInfos() {
        return homeShopInfos;
    }

}
