package com.belneren.mexueteacher.growth.bean;

import java.io.Serializable;

/**
 * One photo of the class album: the full image and its display-size copy.
 */
public class TeacherPhoto implements Serializable {
    private String imgUrl;
    private String viewImgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getViewImgUrl() {
        return viewImgUrl;
    }

    public void setViewImgUrl(String viewImgUrl) {
        this.viewImgUrl = viewImgUrl;
    }
}
