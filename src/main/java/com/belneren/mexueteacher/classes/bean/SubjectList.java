package com.belneren.mexueteacher.classes.bean;

import java.util.List;

/**
 * Data of getSubject: the subjects of the teacher's school.
 */
public class SubjectList {
    private List<Subject> subject;

    public List<Subject> getSubject() {
        return subject;
    }
}
