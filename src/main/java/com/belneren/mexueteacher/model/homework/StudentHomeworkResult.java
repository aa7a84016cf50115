/*
 * Wraps the list of StudentHomeworkItem submissions. success is a String here, not a boolean.
 */
package com.belneren.mexueteacher.model.homework;

import java.util.List;

public class StudentHomeworkResult {
    private List<StudentHomeworkItem> result;
    private String success;

    public List<StudentHomeworkItem> getResult() {
        return result;
    }

    public String getSuccess() {
        return success;
    }
}
