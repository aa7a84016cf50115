/*
 * Holds a reply with success, msg and an int array of stars. getStarArray returns the array
 * itself, so changes to it show in this object.
 */
package com.belneren.sdk.model;

public class GrowupStarResult {
    private String msg;
    private int[] starArray;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public int[] getStarArray() {
        return starArray;
    }

    public boolean isSuccess() {
        return success;
    }
}
