/*
 * Carries a template's content and its current index, both as strings, with getters only.
 */
package com.belneren.mexueteacher.languagesumming.bean;

public class CommentTemplatesResponse {
    private String content;
    private String currentIndex;

    public String getCurrentIndex() {
        return currentIndex;
    }

    public String getContent() {
        return content;
    }
}
