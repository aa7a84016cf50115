// Stand-in for the MobSDK / MobPush push SDK: no push server; receivers, alias and stop flag kept in process.
package com.mob.pushsdk;

import java.util.HashMap;

/** A notification push: its extra key/value pairs. */
public class MobPushNotifyMessage {
    private final HashMap<String, String> extrasMap;

    public MobPushNotifyMessage(HashMap<String, String> extrasMap) {
        this.extrasMap = extrasMap;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }

    @Override
    public String toString() {
        return "MobPushNotifyMessage{extrasMap=" + extrasMap + "}";
    }
}
