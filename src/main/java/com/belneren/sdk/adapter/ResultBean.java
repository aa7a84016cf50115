package com.belneren.sdk.adapter;

import java.io.Serializable;

/**
 * An article of the reading library: its title, author and text (lines separated by CRLF). Also
 * used for one line of the text while it is read aloud.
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

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
