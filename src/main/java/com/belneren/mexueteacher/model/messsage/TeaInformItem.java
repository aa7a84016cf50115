/*
 * Every field starts as an empty string or an empty list rather than null, so a reader that leaves
 * keys out still leaves usable values; with no setters, only reflective filling changes them.
 */
package com.belneren.mexueteacher.model.messsage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A notice of the old screens: its text, sender, and attached files.
 */
public class TeaInformItem implements Serializable {
    private String content = "";
    private String createTime = "";
    private String title = "";
    private String photoUrl = "";
    private String sender = "";
    /**
     * files and fileDown are separate lists, and both getters hand out the live list rather than a
     * copy.
     */
    private List<FileModel> files = new ArrayList<FileModel>();
    private List<FileModel> fileDown = new ArrayList<FileModel>();

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getSender() {
        return sender;
    }

    public List<FileModel> getFiles() {
        return files;
    }

    public List<FileModel> getFileDown() {
        return fileDown;
    }
}
