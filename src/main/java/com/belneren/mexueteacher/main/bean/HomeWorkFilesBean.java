/*
 * Read-only record of one homework attachment: url and VUrl, id, name, type, and a size held
 * twice, as a long and as a string. No code here assigns a field, so unset strings stay null and
 * the long stays 0.
 */
package com.belneren.mexueteacher.main.bean;

import java.io.Serializable;

public class HomeWorkFilesBean implements Serializable {
    private String url;
    private String fileId;
    private String fileName;
    private long attachmentFileSize;
    private String fileSize;
    private String fileType;
    private String VUrl;

    public String getUrl() {
        return url;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public long getAttachmentFileSize() {
        return attachmentFileSize;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public String getVUrl() {
        return VUrl;
    }
}
