/*
 * Subject name with a string selection marker; the marker alone has a setter, so it is the only
 * value changed after loading.
 */
package com.belneren.mexueteacher.model.registration;

public class Subject {
    private String isSelect;
    private String subjectName;

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
