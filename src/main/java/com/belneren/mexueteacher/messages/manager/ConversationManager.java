package com.belneren.mexueteacher.messages.manager;

import android.content.Context;

import com.hyphenate.chat.EMClient;

/**
 * The conversations of the logged-in chat user, loaded when the chat is set up.
 */
public class ConversationManager {

    private final Context context;

    public ConversationManager(Context context) {
        this.context = context;
        EMClient.getInstance().chatManager().loadAllConversations();
    }
}
