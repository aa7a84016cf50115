package com.belneren.sdk.model;

public class ScheduleItem {
    private String id;
    private String name;
    private String type;
    private boolean highlight;
    public String color;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }
}
