/*
 * A read-only pair of string fields, id and name.
 */
package com.belneren.mexueteacher.model.evaluate;

public class EvaFaceParentPoint {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
