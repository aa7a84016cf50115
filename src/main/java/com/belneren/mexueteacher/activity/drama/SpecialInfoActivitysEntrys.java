/*
 * Groups entry tiles under one heading: a plain holder for a title and its list of
 * SpecialInfoEntrys, with protected setters.
 */
package com.belneren.mexueteacher.activity.drama;

import java.util.List;

public class SpecialInfoActivitysEntrys{
    private String title;
    private List<SpecialInfoEntrys> entrys;
    public String getTitle() {
        return title;
    }
    protected void setTitle(String title) {
        this.title = title;
    }
    public List<SpecialInfoEntrys> getEntrys() {
        return entrys;
    }
    protected void setEntrys(List<SpecialInfoEntrys> entrys) {
        this.entrys = entrys;
    }

}
