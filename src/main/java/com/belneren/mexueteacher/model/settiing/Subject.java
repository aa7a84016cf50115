/*
 * Subject with a changeable boolean select flag and a read-only name and id; unlike the
 * registration Subject, the flag is a real boolean.
 */
package com.belneren.mexueteacher.model.settiing;

public class Subject {
    private boolean select;
    private String subjectName;
    private String subjectId;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectId() {
        return subjectId;
    }
}
