/*
 * Pairs a read-only number with a selected flag, which is the only value that setSelected can
 * change.
 */
package com.belneren.sdk.model;

public class GrowthNotCompleteNumber {
    private int number;
    private boolean selected;

    public int getNumber() {
        return number;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
