/*
 * Holds a home notice's id and title, both read-only here and null unless filled from outside.
 */
package com.belneren.mexueteacher.main.bean;

public class HomeNoticeBean {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
