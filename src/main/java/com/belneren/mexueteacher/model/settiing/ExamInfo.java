/*
 * Read-only id and name pair for one exam.
 */
package com.belneren.mexueteacher.model.settiing;

public class ExamInfo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
