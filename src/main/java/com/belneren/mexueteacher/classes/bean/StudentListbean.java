/*
 * Wrapper holding a StudentList under a single result field.
 */
package com.belneren.mexueteacher.classes.bean;

public class StudentListbean {
    private StudentList result;

    public StudentList getResult() {
        return result;
    }

    public void setResult(StudentList result) {
        this.result = result;
    }
}
