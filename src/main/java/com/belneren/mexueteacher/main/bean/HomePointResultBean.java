/*
 * Has the same core list and HomeOtherData fields, with the same setters and getters, as
 * HomePointBean, so either can carry the same data. Both fields start null.
 */
package com.belneren.mexueteacher.main.bean;

import java.util.List;

/**
 * Description:课程
 */

public class HomePointResultBean {

    private List<HomePointItem> core;
    private HomeOtherData other;

    public void setCore(List<HomePointItem> core) {
        this.core = core;
    }

    public List<HomePointItem> getCore() {
        return core;
    }

    public void setOther(HomeOtherData other) {
        this.other = other;
    }

    public HomeOtherData getOther() {
        return other;
    }

}
