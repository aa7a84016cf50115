package com.belneren.mexueteacher.messages.domain.config;

import android.graphics.drawable.Drawable;

/**
 * How the chat rows are drawn: avatar and sender name shown or not, bubble backgrounds (null keeps
 * the layout's own).
 */
public class ChatRowConfig {

    private boolean showAvatar;
    private boolean showUserName;
    private Drawable sendBubbleBackground;
    private Drawable receiveBubbleBackground;

    public ChatRowConfig(boolean showAvatar, boolean showUserName) {
        this.showAvatar = showAvatar;
        this.showUserName = showUserName;
    }

    public boolean isShowAvatar() {
        return showAvatar;
    }

    public boolean isShowUserName() {
        return showUserName;
    }

    public Drawable getSendBubbleBackground() {
        return sendBubbleBackground;
    }

    public Drawable getReceiveBubbleBackground() {
        return receiveBubbleBackground;
    }
}
