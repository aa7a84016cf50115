/*
 * Read-only school name and id; being Serializable, it can travel as an Intent extra.
 */
package com.belneren.mexueteacher.model.settiing;

import java.io.Serializable;

public class SimpleSchoolInfo implements Serializable {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
