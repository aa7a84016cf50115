/*
 * Holds one summary entry with text data, a media URL, query and rating strings, and an int
 * bodyType used for ordering.
 */
package com.belneren.sdk.model;

public class MessageSummingBean implements Comparable<MessageSummingBean> {

    private String data;
    private String mediaUrl;
    private String query;
    private String rating;
    private int bodyType;

    public int getBodyType() {
        return bodyType;
    }

    public String getQuery () {
        return query;
    }

    public String getRating() {
        return rating;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    // Sorts by bodyType, highest first
    @Override
    public int compareTo(MessageSummingBean messageSummingBean) {
        // Subtracts this bodyType from the other's: with this at 3 and the other at 1, 1 - 3 = -2,
        // so this entry sorts first.
        return messageSummingBean.getBodyType() - getBodyType();
    }
}
