/*
 * One student's read-only homework submission: text, creation time, full name, photo URL, attached
 * FileModel images and a deleted flag.
 */
package com.belneren.mexueteacher.model.homework;

import com.belneren.mexueteacher.model.messsage.FileModel;

import java.util.List;

public class StudentHomeworkItem {
    private String content;
    private String createTime;
    private String fullName;
    private String photoUrl;
    private List<FileModel> images;
    /**
     * ifDeleted defaults to false, so an entry without that value reads as not deleted.
     */
    private boolean ifDeleted;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public List<FileModel> getImages() {
        return images;
    }

    public boolean isIfDeleted() {
        return ifDeleted;
    }
}
