/*
 * One media entry: its url, its duration as text, and the flags player and local. Every field has
 * a setter, so an entry can be built or changed in place. It is Serializable to match
 * HomeWorkListRowsBean, whose mediaUrls list holds it.
 */
package com.belneren.mexueteacher.main.bean;

import java.io.Serializable;

public class MediaUrlsBean implements Serializable {
    private boolean player;
    private String url;
    private boolean local;
    private String duration;

    public boolean isPlayer() {
        return player;
    }

    public void setPlayer(boolean player) {
        this.player = player;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
