/*
 * Wraps one ModifyStatusBean in data, null unless filled from outside.
 */
package com.belneren.mexueteacher.main.bean;

public class ModifySchoolStatusBean {

    private ModifyStatusBean data;

    public ModifyStatusBean getData() {
        return data;
    }


}
