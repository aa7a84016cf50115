/*
 * Pairs a grade name with its ClassName entries; the list is null until filled and is returned as
 * is.
 */
package com.belneren.mexueteacher.model.registration;

import java.util.List;

public class GradeName {
    private List<ClassName> classes;
    private String gradeName;

    public List<ClassName> getClasses() {
        return classes;
    }

    public String getGradeName() {
        return gradeName;
    }
}
