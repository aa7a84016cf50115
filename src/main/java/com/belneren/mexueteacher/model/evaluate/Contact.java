package com.belneren.mexueteacher.model.evaluate;

public class Contact {
    private String stuName;

    public String getStuName() {
        return stuName;
    }
}
