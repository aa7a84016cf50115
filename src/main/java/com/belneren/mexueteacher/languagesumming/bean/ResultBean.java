package com.belneren.mexueteacher.languagesumming.bean;

import java.io.Serializable;

/**
 * An article of the reading library (title, author, id) and, on the recording screen, one line of
 * its text (content).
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
}
