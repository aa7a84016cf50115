/*
 * Notice headline with its id and title, both read-only Strings.
 */
package com.belneren.sdk.model;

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
