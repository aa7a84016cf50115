package com.belneren.mexueteacher.model.evaluate;

import java.util.List;

public class FindProcessList {
    private List<FindProcessListResult> result;
    private String studentName;
    private boolean startProcess;
    private boolean success;

    public List<FindProcessListResult> getResult() {
        return result;
    }

    public String getStudentName() {
        return studentName;
    }

    public boolean isStartProcess() {
        return startProcess;
    }

    public boolean isSuccess() {
        return success;
    }
}
