/*
 * Builds the row view for a file message as an EaseChatRowFile. ChatRow keeps it, binds the
 * message and handles resending after a failed-status tap.
 */
package com.belneren.mexueteacher.messages.weiget.row;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.belneren.mexueteacher.messages.weiget.chatrow.EaseChatRowFile;
import com.belneren.mexueteacher.messages.weiget.chatrow.EaseChatRow;

/**
 * A file message.
 */
public class FileRow extends ChatRow {

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowFile(context, message, position, adapter);
    }
}
