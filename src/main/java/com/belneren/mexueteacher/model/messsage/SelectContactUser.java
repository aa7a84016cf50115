/*
 * Describes one contact with its identity strings and a photo url. Only sortLetters and select
 * have setters; every other field keeps its default unless filled reflectively, as Gson does when
 * reading a body.
 */
package com.belneren.mexueteacher.model.messsage;

public class SelectContactUser {
    private String trueName;
    private String id;
    private String type;
    /**
     * Can be replaced after loading through setSortLetters.
     */
    private String sortLetters;
    private String photoUrl;
    private String userName;
    private String userId;
    /**
     * Starts false, Java's default for boolean, so each user object carries its own selection
     * until setSelect changes it.
     */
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

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
