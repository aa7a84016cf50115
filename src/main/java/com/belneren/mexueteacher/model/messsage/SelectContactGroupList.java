/*
 * Groups SelectContactUser entries under an id, a name and a type string, all changeable through
 * setters.
 */
package com.belneren.mexueteacher.model.messsage;

import java.util.List;

public class SelectContactGroupList {
    /**
     * Kept and handed back as the same list object, so changes made through getContact show up
     * here; null until setContact is called or a reader fills it.
     */
    private List<SelectContactUser> contact;
    private String type;
    private String name;
    private String id;

    public List<SelectContactUser> getContact() {
        return contact;
    }

    public void setContact(List<SelectContactUser> contact) {
        this.contact = contact;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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
