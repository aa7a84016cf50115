package com.belneren.mexueteacher.model.evaluate;

import java.io.Serializable;

/**
 * One student of a process record's stuArray; the list travels to ContactDetailActivity as a
 * Serializable extra.
 */
public class Contact implements Serializable {
    private String stuName;

    public String getStuName() {
        return stuName;
    }
}
