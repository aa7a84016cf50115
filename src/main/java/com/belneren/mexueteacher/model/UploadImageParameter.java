/*
 * Upload settings: image height and width as ints, the upload URL and uploadM, all read-only.
 */
package com.belneren.mexueteacher.model;

public class UploadImageParameter {
    private int imageHigh;
    private int imageWidth;
    private String uploadUrl;
    private String uploadM;

    public int getImageHigh() {
        return imageHigh;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getUploadM() {
        return uploadM;
    }
}
