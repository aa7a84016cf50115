/*
 * Stand-in for android-volley-manager's LoadControler: the handle RequestManager returns for one
 * queued Volley request, used to cancel it or to tag it for RequestQueue.cancelAll(tag).
 */
package com.android.http;

import com.android.volley.Request;

public class LoadControler {
    private final Request<?> request;

    LoadControler(Request<?> request) {
        this.request = request;
    }

    /** Cancels the request; a cancelled request delivers nothing to its listener. */
    public void cancel() {
        request.cancel();
    }

    public LoadControler setTag(Object tag) {
        request.setTag(tag);
        return this;
    }
}
