package com.belneren.mexueteacher.publisher.entity;

/**
 * Data behind the text element (36865): the text the user typed.
 */
public class EditTextAccessory extends Accessory {

    private static final long serialVersionUID = 1L;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
