/*
 * Holds the tag element's state as an Accessory, so the manager can save it with the screen and
 * put it back from the Bundle under the element's code.
 */
package com.belneren.mexueteacher.publisher.entity;

import com.belneren.mexueteacher.model.growup.TagGroupList;

import java.util.List;

/**
 * Data behind the tag element (36867): the tag groups offered, the chosen group and item, the
 * chosen tag ids and their text.
 */
public class LabelAccessory extends Accessory {

    private static final long serialVersionUID = 1L;
    private List<TagGroupList> tagGraoups;
    /**
     * tagIds holds the chosen ids as one string and content their text; both are null until set.
     */
    private String tagIds;
    private String content;
    /**
     * groupId and itemId start at -1 rather than Java's default 0, and they keep that value until
     * a choice is set.
     */
    private int groupId = -1;
    private int itemId = -1;

    public List<TagGroupList> getTagGraoups() {
        return tagGraoups;
    }

    public void setTagGraoups(List<TagGroupList> tagGraoups) {
        this.tagGraoups = tagGraoups;
    }

    public String getTagIds() {
        return tagIds;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
