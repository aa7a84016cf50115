/*
 * Uses the text row for voice messages, so EaseChatRowText shows the bracketed voice label and no
 * player. ChatRow handles binding and resending.
 */
package com.belneren.mexueteacher.messages.weiget.row;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.belneren.mexueteacher.messages.weiget.chatrow.EaseChatRowText;
import com.belneren.mexueteacher.messages.weiget.chatrow.EaseChatRow;

/**
 * A voice message, shown by its kind.
 */
public class VoiceRow extends ChatRow {

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowText(context, message, position, adapter);
    }
}
