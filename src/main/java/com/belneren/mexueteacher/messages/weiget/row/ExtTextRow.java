/*
 * Shows a message of this kind with the ordinary text row, EaseChatRowText, so it looks like a
 * plain text message. ChatRow supplies binding and resending after a failed-status tap.
 */
package com.belneren.mexueteacher.messages.weiget.row;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.belneren.mexueteacher.messages.weiget.chatrow.EaseChatRowText;
import com.belneren.mexueteacher.messages.weiget.chatrow.EaseChatRow;

/**
 * A word card (a text message with the tradionalExt attribute).
 */
public class ExtTextRow extends ChatRow {

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowText(context, message, position, adapter);
    }
}
