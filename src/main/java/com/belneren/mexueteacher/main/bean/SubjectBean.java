/*
 * A subjectName with its list of ClassesBean; both fields are read-only and null when unset.
 */
package com.belneren.mexueteacher.main.bean;

import java.util.List;

public class SubjectBean {
    private List<ClassesBean> classes;
    private String subjectName;

    public List<ClassesBean> getClasses() {
        return classes;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
