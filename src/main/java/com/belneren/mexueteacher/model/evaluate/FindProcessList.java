/*
 * Carries one student's list of FindProcessListResult entries plus the student name and two flags,
 * all read-only. Nothing in the class assigns a field, so unset ones stay null or false.
 */
package com.belneren.mexueteacher.model.evaluate;

import java.util.List;

public class FindProcessList {
    private List<FindProcessListResult> result;
    private String studentName;
    private boolean isStartProcess;
    private boolean success;

    public List<FindProcessListResult> getResult() {
        return result;
    }

    public String getStudentName() {
        return studentName;
    }

    public boolean isStartProcess() {
        return isStartProcess;
    }

    public boolean isSuccess() {
        return success;
    }
}
