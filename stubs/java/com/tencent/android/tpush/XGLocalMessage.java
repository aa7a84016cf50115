// Stand-in for the Tencent XG push SDK: no push server; registration and local notifications only.
package com.tencent.android.tpush;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * A notification the app posts itself: title, content, the time text shown with it and the custom
 * key/value pairs that a tap on it hands back (XGPushClickedResult.getCustomContent, as JSON).
 */
public class XGLocalMessage {
    String title;
    String content;
    String date;
    String customContent = "";

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCustomContent(HashMap<String, Object> customContent) {
        this.customContent = new JSONObject(customContent).toString();
    }
}
