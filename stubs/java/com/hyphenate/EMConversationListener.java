// Stand-in for the Hyphenate 3.x chat SDK: an in-process chat store; no server.
package com.hyphenate;

/** Conversation list changes. */
public interface EMConversationListener {
    void onCoversationUpdate();
}
