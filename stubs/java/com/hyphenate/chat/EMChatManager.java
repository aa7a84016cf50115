// Stand-in for the Hyphenate 3.x chat SDK: an in-process chat store; no server.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The conversations of the store, keyed by the other user's name or the group or room id. A sent
 * message lands in its conversation (a command message, as the SDK keeps none, in none) with status
 * SUCCESS, or FAIL when nobody is logged in; then
 * its status callback and every message listener's onMessageChanged are called on the sending
 * thread. Messages from other users come in through receiveMessage, the store's side of the
 * SDK's connection.
 */
public class EMChatManager {
    private static final int ERROR_NOT_LOGGED_IN = 201;

    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    /** Messages of conversations deleted without their messages; they come back with the conversation. */
    private final Map<String, List<EMMessage>> keptMessages = new HashMap<String, List<EMMessage>>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** All conversations are kept in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The live map; callers iterate it while holding its lock. */
    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** The conversation with that id, or null when there is none. */
    public EMConversation getConversation(String id) {
        synchronized (conversations) {
            return conversations.get(id);
        }
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null && createIfNotExists) {
                conversation = new EMConversation(id, type);
                List<EMMessage> kept = keptMessages.remove(id);
                if (kept != null) {
                    for (EMMessage message : kept) {
                        conversation.add(message);
                    }
                }
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    /** Removes the conversation; without deleteMessages its messages come back when it is opened again. */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        synchronized (conversations) {
            EMConversation conversation = conversations.remove(id);
            if (conversation == null) {
                return false;
            }
            if (!deleteMessages) {
                keptMessages.put(id, conversation.getAllMessages());
            }
            return true;
        }
    }

    public EMMessage getMessage(String msgId) {
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                EMMessage message = conversation.getMessage(msgId);
                if (message != null) {
                    return message;
                }
            }
        }
        return null;
    }

    public int getUnreadMessageCount() {
        int count = 0;
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    public void sendMessage(EMMessage message) {
        String user = EMClient.getInstance().getCurrentUser();
        if (message.from == null) {
            message.from = user;
        }
        message.status = EMMessage.Status.INPROGRESS;
        if (message.type != EMMessage.Type.CMD) {
            getConversation(message.to, conversationType(message.chatType), true).add(message);
        }
        if (user == null) {
            message.status = EMMessage.Status.FAIL;
            if (message.statusCallback != null) {
                message.statusCallback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
            }
        } else {
            if (message.chatType == EMMessage.ChatType.GroupChat) {
                EMClient.getInstance().groupManager().addMember(message.to, user);
            }
            message.progress = 100;
            message.status = EMMessage.Status.SUCCESS;
            if (message.statusCallback != null) {
                message.statusCallback.onSuccess();
            }
        }
        for (EMMessageListener listener : listeners) {
            listener.onMessageChanged(message, message.status);
        }
    }

    /**
     * A message from another user arrives, as the SDK's connection delivers it: it lands in the
     * sender's conversation (the group's for a group message), then every message listener's
     * onMessageReceived is called on the calling thread.
     */
    public void receiveMessage(EMMessage message) {
        String id = message.chatType == EMMessage.ChatType.Chat ? message.from : message.to;
        getConversation(id, conversationType(message.chatType), true).add(message);
        message.status = EMMessage.Status.SUCCESS;
        List<EMMessage> messages = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(messages);
        }
    }

    private static EMConversation.EMConversationType conversationType(EMMessage.ChatType chatType) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            return EMConversation.EMConversationType.GroupChat;
        }
        if (chatType == EMMessage.ChatType.ChatRoom) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }
}
