package com.belneren.mexueteacher.messages.helper;

import com.hyphenate.chat.EMConversation;
import com.belneren.mexueteacher.messages.MessageConstants;

/**
 * The chat type the screens pass around (1 single, 2 group, 3 chat room) as the SDK's conversation type.
 */
public class ConversationTypeMapper {

    public static EMConversation.EMConversationType toConversationType(int chatType) {
        if (chatType == MessageConstants.CHAT_TYPE_GROUP) {
            return EMConversation.EMConversationType.GroupChat;
        } else if (chatType == MessageConstants.CHAT_TYPE_CHATROOM) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }
}
