/*
 * Pairs a list of HomePointItem entries, core, with the shared HomeOtherData, other. Both fields
 * have setters and getters and start null.
 */
package com.belneren.mexueteacher.main.bean;

import java.util.List;

public class HomePointBean {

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
