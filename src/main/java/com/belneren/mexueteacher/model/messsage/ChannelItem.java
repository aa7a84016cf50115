/*
 * A mutable name and id pair, both text and null until set. No equality beyond object identity is
 * defined.
 */
package com.belneren.mexueteacher.model.messsage;

public class ChannelItem {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
