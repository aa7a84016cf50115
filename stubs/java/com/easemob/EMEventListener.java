// Stand-in for the Easemob 2.x chat SDK: an in-process chat store; no server.
package com.easemob;

/** Incoming-message events. Nothing arrives from outside the in-process store, so none are raised. */
public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
