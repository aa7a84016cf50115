/*
 * Holds a scroll image's id, sort value and content URL. Only the id getter is public; the other
 * accessors are protected, so only this package and subclasses can reach them.
 */
package com.belneren.mexueteacher.activity.drama;

public class ActivitysScrollImgs {

    private String imgId;

    private String sort;

    private String contentUrl;

    public String getImgId() {
        return imgId;
    }

    protected void setImgId(String imgId) {
        this.imgId = imgId;
    }

    protected String getSort() {
        return sort;
    }

    protected void setSort(String sort) {
        this.sort = sort;
    }

    protected String getContentUrl() {
        return contentUrl;
    }

    protected void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
