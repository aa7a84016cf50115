package com.belneren.xhuanxin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.messages.ui.EaseChatFragment;

/**
 * The old screens' chat: they start it with userId, chatType, nickName and imageUrl (whichPage,
 * defaultMessage, helpUrl besides). The conversation itself is the chat screen of the new
 * generation, whose fragment reads the other's name as toUserName and head as "toHeadImage ".
 */
public class ChatActivity extends com.belneren.mexueteacher.messages.activity.ChatActivity {

    /** The open chat, null when none is open. */
    public static ChatActivity activityInstance;
    /** Set while a group's member count is being asked for; GroupDetails clears it. */
    public static boolean isReqNum;
    /** Position of the message to send again after ForwarWordDialog. */
    public static int resendPos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getStringExtra("toUserName") == null) {
            intent.putExtra("toUserName", intent.getStringExtra("nickName"));
        }
        if (intent.getStringExtra("toHeadImage ") == null) {
            intent.putExtra("toHeadImage ", intent.getStringExtra("imageUrl"));
        }
        super.onCreate(savedInstanceState);
        activityInstance = this;
    }

    /** The other side of the chat (user or group id). */
    public String getToChatUsername() {
        return getIntent().getStringExtra("userId");
    }

    /** Shows the chat's name (the group's, after it was renamed) in the title again. */
    public void onResumeNameTitle() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof EaseChatFragment) {
            EaseChatFragment chat = (EaseChatFragment) fragment;
            if (chat.titleBar != null) {
                chat.titleBar.setTitle(chat.toChatName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityInstance == this) {
            activityInstance = null;
        }
    }
}
