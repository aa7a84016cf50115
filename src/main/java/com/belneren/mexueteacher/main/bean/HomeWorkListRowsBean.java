/*
 * One homework in a list: its text fields, attachments as HomeWorkFilesBean, media as
 * MediaUrlsBean, target class names, links, and the unread and uncommitted counts kept as strings.
 * It is Serializable, and so are both element types, so a row can be passed whole wherever
 * serialization is required. Any list or string left unset stays null, and ifOpenCommit defaults
 * to false.
 */
package com.belneren.mexueteacher.main.bean;

import java.io.Serializable;

import java.util.List;

public class HomeWorkListRowsBean implements Serializable {
    private List<HomeWorkFilesBean> files;
    private String id;
    private String subjectId;
    private String content;
    private List<MediaUrlsBean> mediaUrls;
    private String title;
    private boolean ifOpenCommit;
    private List<String> classNames;
    private String createTime;
    private String detailUrl;
    private String shareUrl;
    private String detailText;
    private String unCommitCount;
    private String unreadCount;

    public List<HomeWorkFilesBean> getFiles() {
        return files;
    }

    public String getId() {
        return id;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getContent() {
        return content;
    }

    public List<MediaUrlsBean> getMediaUrls() {
        return mediaUrls;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIfOpenCommit() {
        return ifOpenCommit;
    }

    public List<String> getClassNames() {
        return classNames;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    /**
     * detailUrl and detailText are the only fields with setters, so they alone can be changed
     * after the row is filled.
     */
    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getDetailText() {
        return detailText;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public String getUnCommitCount() {
        return unCommitCount;
    }

    public String getUnreadCount() {
        return unreadCount;
    }
}
