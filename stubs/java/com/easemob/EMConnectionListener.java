// Stand-in for the Easemob 2.x chat SDK: an in-process chat store; no server.
package com.easemob;

/** Connection changes: a login connects, a login of the account on another device disconnects. */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
