// Stand-in for the Easemob 2.x chat SDK: an in-process chat store; no server.
package com.easemob;

/** Result of a chat call. The stand-in calls it on the thread that made the call. */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
