/*
 * Read-only pair of title strings, filled only by reflection.
 */
package com.belneren.sdk.model;

public class TopicItem {
    private String title;
    private String showTitle;

    public String getTitle() {
        return title;
    }

    public String getShowTitle() {
        return showTitle;
    }
}
