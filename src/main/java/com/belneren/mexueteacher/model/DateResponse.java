package com.belneren.mexueteacher.model;

public class DateResponse {
    private String data;

    public String getData() {
        return data;
    }
}
