/*
 * One teacher contact entry with its id, true name, user name, display name, photo URL and sort
 * letters. Only the sort letters have a setter, so they are the one field that can be changed
 * after the entry is created.
 */
package com.belneren.mexueteacher.vollbean;

public class ContactAllTeacherBean {
    private String userId;
    private String trueName;
    private String userName;
    private String sortLetters;
    private String name;
    private String photoUrl;

    public String getUserId() {
        return userId;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getUserName() {
        return userName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
