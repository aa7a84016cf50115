/*
 * Options for a multi-image pick, kept as plain fields with getters and setters. The class is
 * Serializable and every field is a primitive or String, so the whole object can travel as an
 * intent or bundle extra.
 */
package com.belneren.mexueteacher.bean;

import java.io.Serializable;

public class MultiImageSelectorBean implements Serializable {
    /**
     * 0 until setMaxSelectedCount is called.
     */
    private int maxSelectedCount;
    /**
     * goBack is the only option that starts as true; uploadImage starts false and topicTitle
     * starts null.
     */
    private boolean goBack = true;
    private boolean uploadImage;
    private String topicTitle;

    public int getMaxSelectedCount() {
        return maxSelectedCount;
    }

    public void setMaxSelectedCount(int maxSelectedCount) {
        this.maxSelectedCount = maxSelectedCount;
    }

    public boolean isGoBack() {
        return goBack;
    }

    public void setGoBack(boolean goBack) {
        this.goBack = goBack;
    }

    public boolean isUploadImage() {
        return uploadImage;
    }

    public void setUploadImage(boolean uploadImage) {
        this.uploadImage = uploadImage;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }
}
