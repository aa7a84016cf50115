/*
 * A named content string with an int propertyType, all read-only.
 */
package com.belneren.mexueteacher.model.evaluate;

public class EvaFlowerDatai {
    private String content;
    private String name;
    private int propertyType;

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public int getPropertyType() {
        return propertyType;
    }
}
