package com.belneren.mexueteacher.model.evaluate;

public class AkeySmileWeek {
    /** Every day starts selected: AKeySmileDialog counts all five as chosen when it opens. */
    private boolean select = true;
    private String week;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
