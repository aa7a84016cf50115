package com.belneren.mexueteacher.model.evaluate;

public class AkeySmileWeek {
    private boolean select;
    private String week;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
