// Stand-in for the Hyphenate 3.x chat SDK: an in-process chat store; no server.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Message events. The in-process store calls onMessageChanged when a sent message gets its final
 * status, on the sending thread, and onMessageReceived when a message from another user arrives
 * through EMChatManager.receiveMessage, on that caller's thread.
 */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageRecalled(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
