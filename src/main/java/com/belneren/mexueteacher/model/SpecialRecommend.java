/*
 * One recommended item: title, content, image path and h5Url address, all strings and read-only.
 */
package com.belneren.mexueteacher.model;

public class SpecialRecommend {
    private String content;
    private String imgPath;
    private String title;
    private String h5Url;

    public String getContent() {
        return content;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getTitle() {
        return title;
    }

    public String getH5Url() {
        return h5Url;
    }
}
