// Stand-in for the Hyphenate 3.x chat SDK: an in-process chat store; no server.
package com.hyphenate.chat;

/** A command message: an action name and no visible text. */
public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
