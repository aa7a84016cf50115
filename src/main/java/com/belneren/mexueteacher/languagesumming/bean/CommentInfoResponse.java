/*
 * Holds a comment's text and media content as two strings. Both are read-only here, because the
 * class has no setters.
 */
package com.belneren.mexueteacher.languagesumming.bean;

public class CommentInfoResponse {
    private String texContent;
    private String mediaContent;

    public String getTexContent() {
        return texContent;
    }

    public String getMediaContent() {
        return mediaContent;
    }
}
