/*
 * Carries one album video's local path, duration, size (as a long and as a string), thumbnail and
 * title. Only the path and the duration can be read back here; the other four fields have setters
 * but no getters.
 */
package com.belneren.mexueteacher.bean;

import java.io.Serializable;

/** A video of the phone's album (passed on whole as an extra). */
public class VideoBean implements Serializable {
    /**
     * Every field is a String or a long, so default Java serialization covers the whole object
     * without custom handling.
     */
    private String videoNativePath;
    private String duration;
    private long longSize;
    private String nativeThumbnail;
    private String size;
    private String title;

    public String getVideoNativePath() {
        return videoNativePath;
    }

    public void setVideoNativePath(String videoNativePath) {
        this.videoNativePath = videoNativePath;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setLongSize(long longSize) {
        this.longSize = longSize;
    }

    public void setNativeThumbnail(String nativeThumbnail) {
        this.nativeThumbnail = nativeThumbnail;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }
}
