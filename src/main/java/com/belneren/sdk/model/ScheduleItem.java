package com.belneren.sdk.model;

import java.io.Serializable;

/**
 * One cell of the timetable: the lesson in it (id, name, type) and its colour (hex digits without
 * '#', as SubjectItem.bgColor). A cell without a lesson has an empty name.
 */
public class ScheduleItem implements Serializable {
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

    public boolean isHighlight() {
        return highlight;
    }
}
