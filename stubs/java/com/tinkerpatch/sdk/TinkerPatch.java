// Stand-in for the TinkerPatch SDK: there is no patch server, so no patch or config is ever fetched.
package com.tinkerpatch.sdk;

import com.tinkerpatch.sdk.server.callback.ConfigRequestCallback;

public class TinkerPatch {
    private static final TinkerPatch INSTANCE = new TinkerPatch();

    public static TinkerPatch with() {
        return INSTANCE;
    }

    /** No patch server to ask, so no patch is applied. */
    public TinkerPatch fetchPatchUpdate(boolean immediately) {
        return this;
    }

    /** Answers onFail at once, on the calling thread. */
    public TinkerPatch fetchDynamicConfig(ConfigRequestCallback callback, boolean immediately) {
        callback.onFail(new Exception("no patch server"));
        return this;
    }
}
