// Stand-in for the Hyphenate 3.x chat SDK: an in-process chat store; no server.
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SDK entry: the options, the logged-in user and the managers of the store. Callbacks run on the
 * calling thread. The connection listeners hear the state of the connection when they are added,
 * then each change: a login connects, a logout disconnects (USER_NOT_LOGIN), and the chat server
 * ends the connection when the account logs in on another device (USER_LOGIN_ANOTHER_DEVICE).
 */
public class EMClient {
    private static final int ERROR_INVALID_USER = 101;
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile EMOptions options = new EMOptions();
    private volatile String currentUser;
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        this.options = options;
    }

    public EMOptions getOptions() {
        return options;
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

    /** Nobody is logged in afterwards; the conversations stay in the store. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        boolean connected = currentUser != null;
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
        if (connected) {
            disconnected(EMError.USER_NOT_LOGIN);
        }
    }

    /**
     * The account logged in on another device: the chat server ends this device's connection, as
     * the SDK's connection is told. Nobody is logged in here afterwards.
     */
    public void loggedInOnAnotherDevice() {
        if (currentUser != null) {
            currentUser = null;
            disconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
        }
    }

    private void disconnected(int error) {
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** Keeps the listener and tells it at once whether the connection is up, as the SDK does. */
    public void addConnectionListener(EMConnectionListener listener) {
        if (listener == null || connectionListeners.contains(listener)) {
            return;
        }
        connectionListeners.add(listener);
        if (currentUser != null) {
            listener.onConnected();
        } else {
            listener.onDisconnected(EMError.USER_NOT_LOGIN);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
