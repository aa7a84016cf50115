/*
 * Holds only an avatar photo id, exposed through a getter with no setter.
 */
package com.belneren.mexueteacher.bean;

public class UploadAvaterBean {
    private String photoId;

    public String getPhotoId() {
        return photoId;
    }
}
