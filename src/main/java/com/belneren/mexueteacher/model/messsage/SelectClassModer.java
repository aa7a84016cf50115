/*
 * Serializable, fully mutable class choice: a state text, class name, id and grade id, all strings
 * and null until set. Being Serializable, it can be placed whole into a Bundle or Intent extra.
 */
package com.belneren.mexueteacher.model.messsage;

import java.io.Serializable;

public class SelectClassModer implements Serializable {
    /**
     * bool_satte holds text, not a boolean value.
     */
    private String bool_satte;
    private String className;
    private String id;
    private String gradeId;

    public String getBool_satte() {
        return bool_satte;
    }

    public void setBool_satte(String bool_satte) {
        this.bool_satte = bool_satte;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }
}
