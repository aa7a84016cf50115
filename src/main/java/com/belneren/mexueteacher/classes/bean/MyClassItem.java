/*
 * Class record with id, name, code and head count, whose equality and hash depend only on classId.
 * Lists and hash sets therefore treat entries with the same id as one class, whatever their names
 * or counts.
 */
package com.belneren.mexueteacher.classes.bean;

/**
 * One class of a subject in MySubject.classInfo (getWorkInfo), as the server sends it.
 */
public class MyClassItem {
    private String classId;
    private String className;
    private String code;
    private int personTotal;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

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

    public int getPersonTotal() {
        return personTotal;
    }

    public void setPersonTotal(int personTotal) {
        this.personTotal = personTotal;
    }

    /**
     * The same class (by classId) listed under several subjects counts once in a list's contains().
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An item with a null classId equals only itself, through the identity check above, so two
        // items without ids are never merged.
        if (!(o instanceof MyClassItem) || classId == null) {
            return false;
        }
        return classId.equals(((MyClassItem) o).classId);
    }

    @Override
    public int hashCode() {
        // A null classId hashes to 0, which stays consistent with equals because such items only
        // ever equal themselves.
        return classId == null ? 0 : classId.hashCode();
    }

    @Override
    public String toString() {
        return "MyClassItem [classId=" + classId + ", className=" + className + ", code=" + code
                + ", personTotal=" + personTotal + "]";
    }
}
