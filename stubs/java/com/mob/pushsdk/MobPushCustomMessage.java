// Stand-in for the MobSDK / MobPush push SDK: no push server; receivers, alias and stop flag kept in process.
package com.mob.pushsdk;

import java.util.HashMap;

/** A pass-through message: content and extra key/value pairs. */
public class MobPushCustomMessage {
    private final String content;
    private final HashMap<String, String> extrasMap;

    public MobPushCustomMessage(String content, HashMap<String, String> extrasMap) {
        this.content = content;
        this.extrasMap = extrasMap;
    }

    public String getContent() {
        return content;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }

    @Override
    public String toString() {
        return "MobPushCustomMessage{content=" + content + ", extrasMap=" + extrasMap + "}";
    }
}
