/*
 * Serializable contact entry: names, id, photo, type, phone, subject, class text and medal, plus
 * sort letters and three state flags. Only the two sort-letter fields and the select, already and
 * banSpeak flags have setters. Sorting and selection state can therefore change after loading,
 * while identity fields stay read-only. It is the member type of GroupDetailsNewModel's list.
 */
package com.belneren.mexueteacher.model.messsage;

import java.io.Serializable;

public class ContactUser implements Serializable {
    private String sortLetters;
    private String trueName;
    private String id;
    private String userName;
    /**
     * select, already and banSpeak all default to false.
     */
    private boolean select;
    private String photoUrl;
    /**
     * teaSortLetters is a second sort key kept apart from sortLetters, and each has its own
     * setter.
     */
    private String teaSortLetters;
    private String type;
    private String phone;
    private String subject;
    private boolean already;
    private boolean banSpeak;
    private String classSubName;
    private String medal;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getTeaSortLetters() {
        return teaSortLetters;
    }

    public void setTeaSortLetters(String teaSortLetters) {
        this.teaSortLetters = teaSortLetters;
    }

    public String getType() {
        return type;
    }

    public String getPhone() {
        return phone;
    }

    public String getSubject() {
        return subject;
    }

    public boolean isAlready() {
        return already;
    }

    public void setAlready(boolean already) {
        this.already = already;
    }

    public boolean isBanSpeak() {
        return banSpeak;
    }

    public void setBanSpeak(boolean banSpeak) {
        this.banSpeak = banSpeak;
    }

    public String getClassSubName() {
        return classSubName;
    }

    public String getMedal() {
        return medal;
    }
}
