// Stand-in for the Easemob 2.x chat SDK: an in-process chat store; no server.
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat store of this process: the logged-in user and the conversations keyed by the other
 * user's name or the group id. A sent message lands in its conversation with status SUCCESS, or
 * FAIL when nobody is logged in. Callbacks run on the calling thread. The connection listeners
 * hear a login connect, and the chat server end the connection when the account logs in on
 * another device (CONNECTION_CONFLICT).
 */
public class EMChatManager {
    private static final int ERROR_INVALID_USER = -1021;
    private static final int ERROR_NOT_LOGGED_IN = -1001;
    private static final int CONNECTION_CONFLICT = -1014;
    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    /** Messages of conversations deleted without their messages; they come back with the conversation. */
    private final Map<String, List<EMMessage>> keptMessages = new HashMap<String, List<EMMessage>>();
    private volatile String currentUser;
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    String getCurrentUser() {
        return currentUser;
    }

    /** Records the user as logged in. Empty names or passwords are refused. */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            callback.onError(ERROR_INVALID_USER, "user name or password is empty");
            return;
        }
        currentUser = username;
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * The account logged in on another device: the chat server ends this device's connection, as
     * the SDK's connection is told. Nobody is logged in here afterwards.
     */
    public void loggedInOnAnotherDevice() {
        if (currentUser != null) {
            currentUser = null;
            for (EMConnectionListener listener : connectionListeners) {
                listener.onDisconnected(CONNECTION_CONFLICT);
            }
        }
    }

    /** Nothing arrives from outside the store, so no event is ever raised for the listener. */
    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
    }

    public void unregisterEventListener(EMEventListener listener) {
    }

    /** Resets the alert counters of the real SDK; the silent stand-in keeps none. */
    public void activityResumed() {
    }

    /** All conversations are kept in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** The conversation with that user or group, created empty when there is none. */
    public EMConversation getConversation(String username) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(username);
            if (conversation == null) {
                conversation = new EMConversation(username,
                        EMGroupManager.getInstance().getGroup(username) != null);
                List<EMMessage> kept = keptMessages.remove(username);
                if (kept != null) {
                    for (EMMessage message : kept) {
                        conversation.add(message);
                    }
                }
                conversations.put(username, conversation);
            }
            return conversation;
        }
    }

    /** Removes the conversation; without deleteMessages its messages come back when it is opened again. */
    public boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
        synchronized (conversations) {
            EMConversation conversation = conversations.remove(username);
            if (conversation == null) {
                return false;
            }
            if (!deleteMessages) {
                keptMessages.put(username, conversation.getAllMessages());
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

    public int getUnreadMsgsCount() {
        int count = 0;
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    /** Stores a message in its conversation as it is, without sending it. */
    public void saveMessage(EMMessage message) {
        getConversation(message.conversationKey()).add(message);
    }

    /** The message object is the stored one, so its new body is already in place; false if it is not stored. */
    public boolean updateMessageBody(EMMessage message) {
        return getMessage(message.msgId) == message;
    }

    /**
     * Stores the message in its conversation (a command message is not stored, it only carries its
     * action): SUCCESS, or FAIL and an exception when nobody is logged in.
     */
    public void sendMessage(EMMessage message) throws EaseMobException {
        String user = currentUser;
        if (message.from == null) {
            message.from = user;
        }
        if (message.type != EMMessage.Type.CMD) {
            saveMessage(message);
        }
        if (user == null) {
            message.status = EMMessage.Status.FAIL;
            throw new EaseMobException("not logged in");
        }
        if (message.chatType == EMMessage.ChatType.GroupChat) {
            EMGroupManager.getInstance().addMember(message.to, user);
        }
        message.status = EMMessage.Status.SUCCESS;
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        try {
            sendMessage(message);
        } catch (EaseMobException e) {
            if (callback != null) {
                callback.onError(ERROR_NOT_LOGGED_IN, e.getMessage());
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
