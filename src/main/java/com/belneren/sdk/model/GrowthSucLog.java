/*
 * Collects the timings of one growth post: total, text, picture compression and overall image time
 * as longs, and start and end as strings. imgMap holds one Long per int key. The map is created
 * with the object and handed out directly by getImgMap, so callers fill it in place.
 */
package com.belneren.sdk.model;

import android.util.SparseArray;

public class GrowthSucLog {
    /**
     * It is never replaced, since there is no setter. Entries added through the getter stay in
     * this object.
     */
    private SparseArray<Long> imgMap = new SparseArray<>();
    private long totalTime;
    private long textTime;
    private long compressPicTime;
    private long imgTotalTime;
    private String startTime;
    private String endTime;

    public SparseArray<Long> getImgMap() {
        return imgMap;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getTextTime() {
        return textTime;
    }

    public void setTextTime(long textTime) {
        this.textTime = textTime;
    }

    public long getCompressPicTime() {
        return compressPicTime;
    }

    public void setCompressPicTime(long compressPicTime) {
        this.compressPicTime = compressPicTime;
    }

    public long getImgTotalTime() {
        return imgTotalTime;
    }

    public void setImgTotalTime(long imgTotalTime) {
        this.imgTotalTime = imgTotalTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
