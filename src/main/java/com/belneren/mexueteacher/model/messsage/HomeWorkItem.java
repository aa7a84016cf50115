/*
 * One homework entry as listed: subject, text, id, time, title, class names, sender and photo,
 * counts, attached files, and detail, share and activity URLs. Most fields are read-only. Only the
 * new-commit flag, detailUrl and detailText can be changed, so a screen can clear the flag or fill
 * in detail after loading.
 */
package com.belneren.mexueteacher.model.messsage;

import java.util.List;

public class HomeWorkItem {
    private String subjectId;
    private String content;
    private String id;
    private String createTime;
    private String title;
    /**
     * ifHasNewHomeworkCommit and ifOpenCommit both default to false.
     */
    private boolean ifHasNewHomeworkCommit;
    /**
     * class_name is a list of strings, so one homework can carry several class names.
     */
    private List<String> class_name;
    private String operaActivityUrl;
    /**
     * unCommitCount and unreadCount are ints and read 0 when unset.
     */
    private int unCommitCount;
    private int unreadCount;
    /**
     * files and fileDown are two separate FileModel lists, and either may be null.
     */
    private List<FileModel> files;
    private String detailUrl;
    private List<FileModel> fileDown;
    private boolean ifOpenCommit;
    private String detailText;
    private String photoUrl;
    private String sender;
    private String shareUrl;

    public String getSubjectId() {
        return subjectId;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIfHasNewHomeworkCommit() {
        return ifHasNewHomeworkCommit;
    }

    public void setIfHasNewHomeworkCommit(boolean ifHasNewHomeworkCommit) {
        this.ifHasNewHomeworkCommit = ifHasNewHomeworkCommit;
    }

    public List<String> getClass_name() {
        return class_name;
    }

    public String getOperaActivityUrl() {
        return operaActivityUrl;
    }

    public int getUnCommitCount() {
        return unCommitCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public List<FileModel> getFiles() {
        return files;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public List<FileModel> getFileDown() {
        return fileDown;
    }

    public boolean isIfOpenCommit() {
        return ifOpenCommit;
    }

    public String getDetailText() {
        return detailText;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getSender() {
        return sender;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
