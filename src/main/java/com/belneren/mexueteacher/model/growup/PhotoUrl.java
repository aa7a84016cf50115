package com.belneren.mexueteacher.model.growup;

public class PhotoUrl {
    private String imgId;
    private int index;
    private String photoUrl;
    private String isCollect;

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }
}
