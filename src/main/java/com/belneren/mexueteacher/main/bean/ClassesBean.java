/*
 * A class the user can pick, with its id and name read-only and a select flag that screens toggle;
 * it is Serializable, so it can be put in Intent extras.
 */
package com.belneren.mexueteacher.main.bean;

import java.io.Serializable;

public class ClassesBean implements Serializable {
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

    public String getClassId() {
        return classId;
    }
}
