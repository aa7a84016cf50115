/*
 * One banner entry: an image value read from key imgId into imgUrl, plus a content URL.
 */
package com.belneren.mexueteacher.model.carnival;

import com.google.gson.annotations.SerializedName;

public class CarnivalBannerItem{

    /**
     * Gson maps JSON key imgId onto this field, so a key named imgUrl would not fill it.
     */
    @SerializedName("imgId")
    private String imgUrl;
    private String contentUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
