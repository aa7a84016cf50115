/*
 * A district code and name, the bottom level under CityBean, with no children of its own.
 */
package com.belneren.mexueteacher.login.bean;

/**
 * 区
 */
public class DistrictBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
