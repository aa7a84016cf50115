/*
 * Parameters of an image upload request: the image height and width as ints, the upload URL, the
 * uploadM value and the term id.
 */
package com.belneren.mexueteacher.web.bean;

/**
 * 网页请求上传图片时传来的参数（JSON）
 */
public class UploadImageParameter {
    private int imageHigh;
    private int imageWidth;
    private String uploadUrl;
    private String uploadM;
    private String termId;

    public int getImageHigh() {
        return imageHigh;
    }

    /**
     * Height and width are the only settable fields, so they can be adjusted after the object is
     * filled; the rest stay as supplied.
     */
    public void setImageHigh(int imageHigh) {
        this.imageHigh = imageHigh;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getUploadM() {
        return uploadM;
    }

    public String getTermId() {
        return termId;
    }
}
