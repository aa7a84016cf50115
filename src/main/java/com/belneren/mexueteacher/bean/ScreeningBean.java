package com.belneren.mexueteacher.bean;

public class ScreeningBean {
    private String type;
    private String title;
    private boolean seceted;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSeceted() {
        return seceted;
    }
}
