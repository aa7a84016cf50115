/*
 * Holds report text with two RecommendData groups, courses and books, which share one
 * title-plus-list shape.
 */
package com.belneren.sdk.model;

public class ReportDataBean {

    private String report;
    private RecommendData courses;
    private RecommendData books;

    public String getReport() {
        return report;
    }

    public RecommendData getCourses() {
        return courses;
    }

    public RecommendData getBooks() {
        return books;
    }
}
