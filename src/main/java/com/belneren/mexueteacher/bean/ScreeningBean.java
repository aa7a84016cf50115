/*
 * One filter option pairing a type with a display title, plus a seceted flag that starts false and
 * is the only field that can change after construction.
 */
package com.belneren.mexueteacher.bean;

public class ScreeningBean {
    private String type;
    private String title;
    private boolean seceted;

    public ScreeningBean() {
    }

    public ScreeningBean(String type, String title) {
        this.type = type;
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSeceted() {
        return seceted;
    }

    public void setSeceted(boolean seceted) {
        this.seceted = seceted;
    }
}
