package com.belneren.mexueteacher.publisher.entity;

import java.io.Serializable;

/**
 * One activity of a subject's "activityList" (JsonPull): the activity's id, title and note text.
 * It travels in Bundles and Intents with putSerializable.
 */
public class NoteActivityModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String content;
    private String activityId;
    private String activityTitle;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }
}
