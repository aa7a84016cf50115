/*
 * A class entry where name and code have getters and setters, personTotal has only a getter and
 * classId only a setter, so an id written here cannot be read back through this class.
 */
package com.belneren.mexueteacher.model.settiing;

public class MyClassItem {
    private String className;
    private String code;
    private String personTotal;
    private String classId;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPersonTotal() {
        return personTotal;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
