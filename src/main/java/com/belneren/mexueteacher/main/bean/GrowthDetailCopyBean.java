package com.belneren.mexueteacher.main.bean;

public class GrowthDetailCopyBean {
    private String rows;

    public String getRows() {
        return rows;
    }
}
