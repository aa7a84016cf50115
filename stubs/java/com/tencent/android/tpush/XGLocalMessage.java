// Stand-in for the Tencent XG push SDK: no push server; registration and local notifications only.
package com.tencent.android.tpush;

/** A notification the app posts itself: title, content and the time text shown with it. */
public class XGLocalMessage {
    String title;
    String content;
    String date;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
