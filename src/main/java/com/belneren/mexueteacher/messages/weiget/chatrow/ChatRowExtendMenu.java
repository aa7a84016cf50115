package com.belneren.mexueteacher.messages.weiget.chatrow;

import com.hyphenate.chat.EMMessage;
import com.belneren.mexueteacher.messages.adapter.ChatMessageAdapter;
import com.belneren.mexueteacher.messages.weiget.row.ChatRow;

/**
 * Rows of a screen's own message kinds, ahead of the built-in rows (types counted from 1).
 */
public interface ChatRowExtendMenu {

    int getCustomChatRowTypeCount();

    int getCustomChatRowType(EMMessage message);

    ChatRow getCustomChatRow(EMMessage message, int position, ChatMessageAdapter adapter);
}
