package com.belneren.sdk.adapter;

import java.io.Serializable;

/**
 * A reading-library article (title, author, text), and also one line of its text as the voice
 * screen shows it line by line.
 */
public class ResultBean implements Serializable {
    private String id;
    private String title;
    private String author;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
