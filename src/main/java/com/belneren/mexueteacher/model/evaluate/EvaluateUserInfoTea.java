/*
 * A class entry with name and id plus a select flag. Every field has a setter, so the object can
 * be built and marked selected on the client.
 */
package com.belneren.mexueteacher.model.evaluate;

public class EvaluateUserInfoTea {
    private boolean select;
    private String className;
    private String classId;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
