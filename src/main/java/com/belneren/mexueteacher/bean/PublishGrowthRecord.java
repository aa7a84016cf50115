/*
 * Read-only holder of a published growth record's cell name, creation time and id, all kept as
 * strings and exposed through getters only.
 */
package com.belneren.mexueteacher.bean;

public class PublishGrowthRecord {
    private String cellName;
    private String createdTime;
    private String id;

    public String getCellName() {
        return cellName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getId() {
        return id;
    }
}
