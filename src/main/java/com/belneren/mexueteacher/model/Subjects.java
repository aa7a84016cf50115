package com.belneren.mexueteacher.model;

public class Subjects {
    private boolean exist;
    private boolean select;

    public boolean isExist() {
        return exist;
    }

    public boolean isSelect() {
        return select;
    }
}
