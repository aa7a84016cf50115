/*
 * Carries only a title string, which nothing in the class sets.
 */
package com.belneren.sdk.model;

public class HomeInfoInformBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
