/*
 * Holds one int newInfoCount, 0 when unset; there is no setter.
 */
package com.belneren.sdk.model;

public class NewGrowthCount {

    private int newInfoCount;

    public int getNewInfoCount() {
        return newInfoCount;
    }
}
