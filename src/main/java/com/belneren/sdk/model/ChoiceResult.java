package com.belneren.sdk.model;

import java.io.Serializable;

/** An activity a reading can be entered for (passed back whole as an extra). */
public class ChoiceResult implements Serializable {
    private String id;
    private String name;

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
}
