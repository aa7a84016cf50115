package com.belneren.mexueteacher.classes.bean;

/**
 * One subject the teacher can pick (getSubject).
 */
public class Subject {
    private String subjectId;
    private String subjectName;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
