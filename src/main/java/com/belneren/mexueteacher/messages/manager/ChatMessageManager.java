package com.belneren.mexueteacher.messages.manager;

import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Read receipts of group messages that ask for them ("EMDingMessage"): the members who read a
 * message arrive as command messages with the action "EMDingMessageAck" and the read message's id
 * in "msgId"; a row showing the message listens for the count.
 */
public class ChatMessageManager {

    static final String GROUP_ACK_KEY = "EMDingMessage";
    static final String ACK_ACTION = "EMDingMessageAck";

    private static ChatMessageManager instance;
    private final Map<String, List<String>> ackUsers = new HashMap<>();
    private final Map<String, ReadReceiptListener> listeners = new HashMap<>();

    public static synchronized ChatMessageManager getInstance() {
        if (instance == null) {
            instance = new ChatMessageManager();
        }
        return instance;
    }

    public interface ReadReceiptListener {
        void onReadUsersChanged(List<String> userIds);
    }

    public boolean isGroupAckMessage(EMMessage message) {
        return message.getChatType() == EMMessage.ChatType.GroupChat
                && message.getBooleanAttribute(GROUP_ACK_KEY, false);
    }

    public synchronized List<String> getAckUsers(EMMessage message) {
        List<String> users = ackUsers.get(message.getMsgId());
        return users == null ? null : new ArrayList<>(users);
    }

    public synchronized void setReadListener(EMMessage message, ReadReceiptListener listener) {
        listeners.put(message.getMsgId(), listener);
    }

    /**
     * A read receipt adds its sender to the readers of the message it names; other commands are ignored.
     */
    public void handleCmdMessage(EMMessage message) {
        if (!(message.getBody() instanceof EMCmdMessageBody)
                || !ACK_ACTION.equals(((EMCmdMessageBody) message.getBody()).action())) {
            return;
        }
        String msgId = message.getStringAttribute("msgId", null);
        if (msgId == null) {
            return;
        }
        ReadReceiptListener listener;
        List<String> users;
        synchronized (this) {
            users = ackUsers.get(msgId);
            if (users == null) {
                users = new ArrayList<>();
                ackUsers.put(msgId, users);
            }
            if (!users.contains(message.getFrom())) {
                users.add(message.getFrom());
            }
            users = new ArrayList<>(users);
            listener = listeners.get(msgId);
        }
        if (listener != null) {
            listener.onReadUsersChanged(users);
        }
    }

    public synchronized void deleteMessage(EMMessage message) {
        ackUsers.remove(message.getMsgId());
        listeners.remove(message.getMsgId());
    }
}
