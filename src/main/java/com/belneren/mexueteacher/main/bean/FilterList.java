/*
 * A filter tag with an id and a name, plus a selection flag that can be set but has no getter in
 * this class.
 */
package com.belneren.mexueteacher.main.bean;

public class FilterList {
    private String tagId;
    private String tagName;
    private boolean seleted;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }
}
