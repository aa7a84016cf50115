/*
 * Describes one uploaded file: its id, list order, preview image id, image height and width,
 * several URLs and an image type. photoUrl and fileUrl have getters but no setters, so this class
 * never assigns them and they stay null unless filled from outside its setters.
 */
package com.belneren.mexueteacher.bean;

public class UpLoadFileBean {
    private String fileId;
    private String listOrder;
    private String viewImgId;
    /**
     * Height and width default to 0 until set, so any code dividing by them, for example to get an
     * aspect ratio, must check for zero first.
     */
    private int imageHeight;
    private int imageWidth;
    private String imgUrl;
    private String photoUrl;
    private String viewImgUrl;
    private String fileUrl;
    private String imgType;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getListOrder() {
        return listOrder;
    }

    public void setListOrder(String listOrder) {
        this.listOrder = listOrder;
    }

    public String getViewImgId() {
        return viewImgId;
    }

    public void setViewImgId(String viewImgId) {
        this.viewImgId = viewImgId;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Read-only here: no setPhotoUrl exists, unlike imgUrl and viewImgUrl above.
     */
    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getViewImgUrl() {
        return viewImgUrl;
    }

    public void setViewImgUrl(String viewImgUrl) {
        this.viewImgUrl = viewImgUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }
}
