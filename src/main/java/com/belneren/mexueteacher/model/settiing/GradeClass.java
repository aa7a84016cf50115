/*
 * Groups one grade's name, a selection flag and two class lists: all classes, and those that
 * cannot be selected.
 */
package com.belneren.mexueteacher.model.settiing;

import java.util.ArrayList;
import java.util.List;

public class GradeClass {
    private String gradeName;
    private boolean isSelect;
    /**
     * Both lists start empty, not null, and the setters replace them with the given reference,
     * which may be null. Nothing here checks that the unselectable classes also appear in
     * allClasses.
     */
    private List<AllClasses> allClasses = new ArrayList<AllClasses>();
    private List<UnSelectableClasses> unSelectableClasses = new ArrayList<UnSelectableClasses>();

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public List<AllClasses> getAllClasses() {
        return allClasses;
    }

    public void setAllClasses(List<AllClasses> allClasses) {
        this.allClasses = allClasses;
    }

    public List<UnSelectableClasses> getUnSelectableClasses() {
        return unSelectableClasses;
    }

    public void setUnSelectableClasses(List<UnSelectableClasses> unSelectableClasses) {
        this.unSelectableClasses = unSelectableClasses;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The bean property is named select, from isSelect and setSelect, and it defaults to false.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public String toString() {
        return "GradeClass [gradeName=" + gradeName + ", allClasses=" + allClasses + ", unSelectableClasses="
                + unSelectableClasses + ", isSelect=" + isSelect + "]";
    }

}
