/*
 * Upload result: the file URL, the photo URL, the file id and a boolean success flag.
 */
package com.belneren.mexueteacher.model;

public class StudentRecordUploadImageModel {
    private String fileUrl;
    private String photoUrl;
    private String fileId;
    private boolean success;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getFileId() {
        return fileId;
    }

    public boolean isSuccess() {
        return success;
    }
}
