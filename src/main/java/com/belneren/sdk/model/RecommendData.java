/*
 * Pairs a title with a list of RecommendBean; both are null when absent, and there are no setters.
 */
package com.belneren.sdk.model;

import java.util.List;

public class RecommendData {

    private String title;

    private List<RecommendBean> data;

    public String getTitle() {
        return title;
    }

    public List<RecommendBean> getData() {
        return data;
    }
}
