// Stand-in for the Hyphenate 3.x chat SDK: an in-process chat store; no server.
package com.hyphenate.chat;

import java.io.File;

/** A file attachment: its name, size and local path, read from the file when the body is made. */
public class EMNormalFileMessageBody extends EMMessageBody {
    private final String fileName;
    private final long fileSize;
    private final String localUrl;

    public EMNormalFileMessageBody(File file) {
        this.fileName = file.getName();
        this.fileSize = file.length();
        this.localUrl = file.getAbsolutePath();
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
