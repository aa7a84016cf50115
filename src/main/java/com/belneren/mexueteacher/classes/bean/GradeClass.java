package com.belneren.mexueteacher.classes.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One grade with its classes (getGradeName). open is whether the screen shows the grade expanded.
 */
public class GradeClass {
    private String gradeName;
    private List<AllClasses> allClasses = new ArrayList<AllClasses>();
    private boolean open;

    public String getGradeName() {
        return gradeName;
    }

    public List<AllClasses> getAllClasses() {
        return allClasses;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
