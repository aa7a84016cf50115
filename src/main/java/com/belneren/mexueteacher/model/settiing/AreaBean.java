/*
 * Read-only area entry made of id, name and parentId strings.
 */
package com.belneren.mexueteacher.model.settiing;

public class AreaBean {
    private String id;
    private String name;
    private String parentId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }
}
