package com.belneren.sdk.model;

import java.util.List;

/**
 * A page of the honour list: its heading, the heading's link and the honours.
 */
public class HonorResult {
    private String title;
    private String titleUrl;
    private List<Honor> rows;

    public String getTitle() {
        return title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public List<Honor> getRows() {
        return rows;
    }
}
