// Stand-in for the Umeng share SDK: there is no share service, so nothing is shared.
package com.umeng.socialize.media;

/** A web page to share: URL, title, description and thumbnail. */
public class UMWeb {
    final String url;
    String title;
    String description;
    UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
