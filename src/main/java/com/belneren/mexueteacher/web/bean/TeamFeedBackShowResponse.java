/*
 * Holds one feedback record, exposed through getData.
 */
package com.belneren.mexueteacher.web.bean;

public class TeamFeedBackShowResponse {
    private TeamFeedBackBean data;
    private boolean canEdit;

    public TeamFeedBackBean getData() {
        return data;
    }
}
