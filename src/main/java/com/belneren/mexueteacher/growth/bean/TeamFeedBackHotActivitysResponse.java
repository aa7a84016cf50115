/*
 * Serializable wrapper of the activity list; its element type is Serializable, so the whole list
 * can be serialized.
 */
package com.belneren.mexueteacher.growth.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The hot activities a growth record can join.
 */
public class TeamFeedBackHotActivitysResponse implements Serializable {
    private List<TeamFeedBackHotActivitysBean> list;

    /**
     * Null until set.
     */
    public List<TeamFeedBackHotActivitysBean> getList() {
        return list;
    }

    public void setList(List<TeamFeedBackHotActivitysBean> list) {
        this.list = list;
    }
}
