/*
 * Holds one header image: its image id, the URL of the content it links to, and an int sort key
 * that is 0 when never set.
 */
package com.belneren.mexueteacher.activity.drama;

public class SpecialInfoHeadImgs{
    private String imgId;
    private String contentUrl;
    private int sort;
    public String getImgId() {
        return imgId;
    }
    public void setImgId(String imgId) {
        this.imgId = imgId;
    }
    public String getContentUrl() {
        return contentUrl;
    }
    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
    public int getSort() {
        return sort;
    }
    public void setSort(int sort) {
        this.sort = sort;
    }
}
