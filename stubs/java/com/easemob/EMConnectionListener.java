// Stand-in for the Easemob 2.x chat SDK: an in-process chat store; no server.
package com.easemob;

/** Connection changes. The in-process store never connects or disconnects, so it never calls this. */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
