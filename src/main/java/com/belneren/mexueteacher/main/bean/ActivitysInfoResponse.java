/*
 * Groups an activity page's scroll images, its ActivitysDataInfo, a direction text, a title and a
 * headMaster flag, all read-only.
 */
package com.belneren.mexueteacher.main.bean;

import com.belneren.mexueteacher.activity.drama.ActivitysScrollImgs;

import java.util.List;

public class ActivitysInfoResponse {
    private List<ActivitysScrollImgs> scrollImgs;
    private ActivitysDataInfo data;
    private String direction;
    private String title;
    /**
     * headMaster is false when it was never assigned.
     */
    private boolean headMaster;

    public List<ActivitysScrollImgs> getScrollImgs() {
        return scrollImgs;
    }

    public ActivitysDataInfo getData() {
        return data;
    }

    public String getDirection() {
        return direction;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHeadMaster() {
        return headMaster;
    }
}
