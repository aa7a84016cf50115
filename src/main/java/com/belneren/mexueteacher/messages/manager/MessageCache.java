package com.belneren.mexueteacher.messages.manager;

import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages received since start, newest last (ChatHelper adds each received batch).
 */
public class MessageCache {

    private static MessageCache instance;
    private final List<EMMessage> messages = new ArrayList<>();

    public static synchronized MessageCache getInstance() {
        if (instance == null) {
            instance = new MessageCache();
        }
        return instance;
    }

    public synchronized void addMessages(List<EMMessage> received) {
        messages.addAll(received);
    }
}
