/*
 * Holds a title, a title URL and a list of Honor rows, with getters only; deleteTask in
 * MathHomeworkApi declares this as its response data.
 */
package com.belneren.mexueteacher.meters.bean;

import java.util.List;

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
