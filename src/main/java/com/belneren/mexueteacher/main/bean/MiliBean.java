/*
 * Holds an int mili amount and a miliHistory string, both read-only here.
 */
package com.belneren.mexueteacher.main.bean;

public class MiliBean {

    private int mili; //使用费

    private String miliHistory;

    public String getMiliHistory() {
        return miliHistory;
    }

    public int getMili() {
        return mili;
    }
}
