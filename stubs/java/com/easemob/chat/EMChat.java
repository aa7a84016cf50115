// Stand-in for the Easemob 2.x chat SDK: an in-process chat store; no server.
package com.easemob.chat;

/**
 * SDK entry. The real SDK holds back incoming events until the app says it is ready; the
 * in-process store has no incoming events, so there is nothing to release.
 */
public class EMChat {
    private static final EMChat INSTANCE = new EMChat();

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void setAppInited() {
    }
}
