package com.belneren.mexueteacher.model.evaluate;

public class RedFlowersPoints {
    private String name;
    private String quality;
    private boolean select;

    public String getName() {
        return name;
    }

    public String getQuality() {
        return quality;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
