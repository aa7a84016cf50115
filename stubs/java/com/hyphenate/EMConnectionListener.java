// Stand-in for the Hyphenate 3.x chat SDK: an in-process chat store; no server.
package com.hyphenate;

/** Connection changes: a login connects, a logout or a login on another device disconnects (EMError). */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
