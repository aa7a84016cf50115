/*
 * Builds the row view for this message kind as an EaseChatFeedbackRow. ChatRow keeps the view,
 * binds the message to it and sends it again after a failed-status tap.
 */
package com.belneren.mexueteacher.messages.weiget.row;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.belneren.mexueteacher.messages.weiget.chatrow.EaseChatFeedbackRow;
import com.belneren.mexueteacher.messages.weiget.chatrow.EaseChatRow;

/**
 * A feedback message (a text message with the feedbackInfoKey attribute).
 */
public class FeedbackRow extends ChatRow {

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatFeedbackRow(context, message, position, adapter);
    }
}
