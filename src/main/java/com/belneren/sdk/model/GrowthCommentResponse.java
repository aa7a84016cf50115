/*
 * Response for one growth comment: who commented, on which child, the text and the time, plus
 * fields for a reply target and a points award. All fields have getters only. Unset Strings read
 * null, integral reads 0 and isIntegralReward reads false.
 */
package com.belneren.sdk.model;

public class GrowthCommentResponse extends BaseResponse {

    private String childId;
    private String content;
    private String commenterId;
    private String createTime;
    private String commentId;

    private String commenterPhoto;

    /**
     * The four replay-prefixed fields have no link to commenterId in this class; each can be null
     * on its own.
     */
    private String replayName;
    private String replayUserId;
    private String commentType;
    private String replayPhoto;
    private String name;

    /**
     * integral holds the amount as an int whether or not isIntegralReward is true.
     */
    private int integral;

    /**
     * The getter is isIntegralReward(), which matches the field name, not isIsIntegralReward().
     */
    private boolean isIntegralReward;
    /**
     * action is free text; no values are checked here.
     */
    private String action;

    public String getChildId() {
        return childId;
    }

    public String getContent() {
        return content;
    }

    public String getCommenterId() {
        return commenterId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCommenterPhoto() {
        return commenterPhoto;
    }

    public String getReplayName() {
        return replayName;
    }

    public String getReplayUserId() {
        return replayUserId;
    }

    public String getCommentType() {
        return commentType;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getReplayPhoto() {
        return replayPhoto;
    }

    public String getName() {
        return name;
    }

    public boolean isIntegralReward() {
        return isIntegralReward;
    }

    public int getIntegral() {
        return integral;
    }

    public String getAction() {
        return action;
    }
}
