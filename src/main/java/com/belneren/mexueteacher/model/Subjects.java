/*
 * One subject with id, name and an exist flag. select is the only field with a setter, so callers
 * mark choices directly on the object.
 */
package com.belneren.mexueteacher.model;

public class Subjects {
    private boolean exist;
    private boolean select;
    private String id;
    private String name;

    public boolean isExist() {
        return exist;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
