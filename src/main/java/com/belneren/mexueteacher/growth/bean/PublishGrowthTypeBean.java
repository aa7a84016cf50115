/*
 * Serializable pair of a tag id and its display name, both null until set and stored without
 * checks.
 */
package com.belneren.mexueteacher.growth.bean;

import java.io.Serializable;

/**
 * A growth type (tag) offered when publishing.
 */
public class PublishGrowthTypeBean implements Serializable {
    /**
     * The id is kept as a string, not a number.
     */
    private String sectionTagId;
    private String sectionTagName;

    public String getSectionTagId() {
        return sectionTagId;
    }

    public void setSectionTagId(String sectionTagId) {
        this.sectionTagId = sectionTagId;
    }

    public String getSectionTagName() {
        return sectionTagName;
    }

    public void setSectionTagName(String sectionTagName) {
        this.sectionTagName = sectionTagName;
    }
}
