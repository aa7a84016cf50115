/*
 * Wraps the data list of strings from an answer.
 */
package com.belneren.mexueteacher.model;

import java.util.List;

public class DateResponse {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
