package com.belneren.mexueteacher.model.settiing;

public class SimpleSchoolInfo {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
