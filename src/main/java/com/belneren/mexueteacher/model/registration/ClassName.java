/*
 * Names a class with a selection marker kept as a string, not a boolean.
 */
package com.belneren.mexueteacher.model.registration;

public class ClassName {
    private String className;
    private String isSelect;

    public String getClassName() {
        return className;
    }

    public String getIsSelect() {
        return isSelect;
    }
}
