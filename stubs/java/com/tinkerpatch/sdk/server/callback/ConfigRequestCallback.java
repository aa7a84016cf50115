// Stand-in for the TinkerPatch SDK: there is no patch server.
package com.tinkerpatch.sdk.server.callback;

import java.util.HashMap;

/** Answer to a dynamic-config request, called on the calling thread. */
public interface ConfigRequestCallback {
    void onSuccess(HashMap<String, String> configs);

    void onFail(Exception e);
}
