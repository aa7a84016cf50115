/*
 * One class entry with two changeable flags, select and unableSelect, next to a read-only id and
 * name.
 */
package com.belneren.mexueteacher.model.settiing;

public class AllClasses {
    private boolean select;
    private String classId;
    /**
     * Separate from select, and nothing here stops both being true at once, so callers decide
     * which one wins.
     */
    private boolean unableSelect;
    private String className;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getClassId() {
        return classId;
    }

    public boolean isUnableSelect() {
        return unableSelect;
    }

    public void setUnableSelect(boolean unableSelect) {
        this.unableSelect = unableSelect;
    }

    public String getClassName() {
        return className;
    }
}
