// Stand-in for the Easemob 2.x chat SDK: an in-process chat store; no server.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/** The messages exchanged with one user or in one group, oldest first. */
public class EMConversation {
    private final String userName;
    boolean group;
    final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String userName, boolean group) {
        this.userName = userName;
        this.group = group;
    }

    /** The other user's name, or the group id. */
    public String getUserName() {
        return userName;
    }

    public boolean isGroup() {
        return group;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** The message at that position; reading it marks it read. */
    public synchronized EMMessage getMessage(int position) {
        EMMessage message = messages.get(position);
        message.unread = false;
        return message;
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMMessage message : messages) {
            if (message.msgId.equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    /** Finds a message by id; every message of the store is already in memory. */
    public EMMessage loadMessage(String msgId) {
        return getMessage(msgId);
    }

    public synchronized int getMessagePosition(EMMessage message) {
        return messages.indexOf(message);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public synchronized void removeMessage(String msgId) {
        EMMessage message = getMessage(msgId);
        if (message != null) {
            messages.remove(message);
        }
    }

    synchronized void add(EMMessage message) {
        if (!messages.contains(message)) {
            messages.add(message);
        }
        if (message.chatType == EMMessage.ChatType.GroupChat) {
            group = true;
        }
    }
}
