/*
 * Serializable record of one comment: the ids, names and photos of the commenter and the reply
 * target, the content and type, plus outcome fields such as message, success and a reward flag.
 * Setters exist only for the identity, content and reply fields, so action, integral, msg,
 * integralReward, success and commenterName can only be read. DynamicItem holds a List of Comment,
 * so serializing an entry also serializes each of its comments.
 */
package com.belneren.mexueteacher.model.growup;

import java.io.Serializable;

public class Comment implements Serializable {
    private String commentId;
    private String name;
    private String commenterId;
    private String action;
    /**
     * integral is text, not a number, so callers must parse it themselves.
     */
    private String integral;
    private String msg;
    private String replayName;
    /**
     * integralReward and success default to false when absent.
     */
    private boolean integralReward;
    private boolean success;
    private String content;
    private String replayUserId;
    private String commentType;
    private String commenterPhoto;
    private String replayPhoto;
    /**
     * commenterName has only a getter, unlike name, which can also be set.
     */
    private String commenterName;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCommenterId() {
        return commenterId;
    }

    public void setCommenterId(String commenterId) {
        this.commenterId = commenterId;
    }

    public String getAction() {
        return action;
    }

    public String getIntegral() {
        return integral;
    }

    public String getMsg() {
        return msg;
    }

    public String getReplayName() {
        return replayName;
    }

    public void setReplayName(String replayName) {
        this.replayName = replayName;
    }

    public boolean isIntegralReward() {
        return integralReward;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplayUserId() {
        return replayUserId;
    }

    public void setReplayUserId(String replayUserId) {
        this.replayUserId = replayUserId;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getCommenterPhoto() {
        return commenterPhoto;
    }

    public void setCommenterPhoto(String commenterPhoto) {
        this.commenterPhoto = commenterPhoto;
    }

    public String getReplayPhoto() {
        return replayPhoto;
    }

    public void setReplayPhoto(String replayPhoto) {
        this.replayPhoto = replayPhoto;
    }

    public String getCommenterName() {
        return commenterName;
    }
}
