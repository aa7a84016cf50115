/*
 * Holds a single read-only easeNo text value.
 */
package com.belneren.mexueteacher.model.messsage;

public class ClassGroupTh {
    private String easeNo;

    public String getEaseNo() {
        return easeNo;
    }
}
