/*
 * Read-only entry of HotDateBean's result: a title, text content, an image path and an h5Url link;
 * unset strings stay null.
 */
package com.belneren.mexueteacher.main.bean;

public class SpecialRecommend {
    private String content;
    private String h5Url;
    private String imgPath;
    private String title;

    public String getContent() {
        return content;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getTitle() {
        return title;
    }
}
