/*
 * Read-only parameters for starting a chat from a greeting card: the target user's id, photo and
 * name, the sender's id and a default message. With getters only, each String stays null unless
 * set by reflection.
 */
package com.belneren.sdk.model;

public class GreetingCardToChatParameter {
    private String targetUserEaseMobId;
    private String targetUserPhotoUrl;
    private String targetUserRealName;
    private String fromUserId;
    private String defaultChatStr;

    public String getTargetUserEaseMobId() {
        return targetUserEaseMobId;
    }

    public String getTargetUserPhotoUrl() {
        return targetUserPhotoUrl;
    }

    public String getTargetUserRealName() {
        return targetUserRealName;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getDefaultChatStr() {
        return defaultChatStr;
    }
}
