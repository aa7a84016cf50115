package com.belneren.mexueteacher.find.bean;

/**
 * One article or course card of the find screen's "content" section. code names the column
 * ("jxgy", "mxt", "xyfc", "hdtj") and name is its label.
 */
public class ContentInfoBean {

    private String code;
    private String name;
    private String title;
    private String subTitle;
    private String imgUrl;
    private String linkUrl;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
