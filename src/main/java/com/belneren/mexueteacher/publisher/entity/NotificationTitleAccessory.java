package com.belneren.mexueteacher.publisher.entity;

/**
 * Data behind the notice title element (36869): the title text.
 */
public class NotificationTitleAccessory extends Accessory {

    private static final long serialVersionUID = 1L;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
