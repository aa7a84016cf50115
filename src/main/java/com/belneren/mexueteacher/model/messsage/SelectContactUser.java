package com.belneren.mexueteacher.model.messsage;

public class SelectContactUser {
    private String trueName;
    private String id;
    private String type;
    private String sortLetters;
    private double photoUrl;
    private String userName;
    private double userId;
    private boolean select;

    public String getTrueName() {
        return trueName;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public double getPhotoUrl() {
        return photoUrl;
    }

    public String getUserName() {
        return userName;
    }

    public double getUserId() {
        return userId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
