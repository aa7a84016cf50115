/*
 * Seventeen fields describe one picture. Eight of them (imgUrl, collect, imgId, imageHeight,
 * imageWidth, url, selected, viewImgUrl) have both a getter and a setter. Seven (fileId, fileType,
 * vUrl, fileName, attachmentFileSize, fileSize, filterStyleType) have only a getter, and two
 * (viewImgId, viewUrl) have only a setter. Every field is a String or a primitive, so serializing
 * the object carries all seventeen values with it.
 */
package com.belneren.mexueteacher.bean;

import java.io.Serializable;

/** A picture shown or picked in the picture pager (passed on whole as an extra). */
public class PicShowBean implements Serializable {
    private String imgUrl;
    /**
     * Starts false, like selected, until a setter changes it.
     */
    private boolean collect;
    private String imgId;
    /**
     * 0 until setImageHeight or setImageWidth gives it a value.
     */
    private int imageHeight;
    private int imageWidth;
    private String url;
    private boolean selected;
    private String fileId;
    private String fileType;
    private String viewImgUrl;
    /**
     * Read through getvUrl(); the class has no setter for it.
     */
    private String vUrl;
    private String fileName;
    /**
     * The size appears both as a long here and as the String fileSize; the two are separate fields
     * with separate getters.
     */
    private long attachmentFileSize;
    private String viewImgId;
    private String fileSize;
    private String viewUrl;
    private int filterStyleType;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileType() {
        return fileType;
    }

    public String getViewImgUrl() {
        return viewImgUrl;
    }

    public void setViewImgUrl(String viewImgUrl) {
        this.viewImgUrl = viewImgUrl;
    }

    public String getvUrl() {
        return vUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public long getAttachmentFileSize() {
        return attachmentFileSize;
    }

    public void setViewImgId(String viewImgId) {
        this.viewImgId = viewImgId;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public int getFilterStyleType() {
        return filterStyleType;
    }
}
