/*
 * A read-only name and id pair of a contact group, both kept as text.
 */
package com.belneren.mexueteacher.model.messsage;

public class ContactGroup {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
