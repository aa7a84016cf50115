/*
 * Holds a medal's name, photo id and count, the same three fields as MedalItem; both classes are
 * read-only here.
 */
package com.belneren.mexueteacher.main.bean;

public class ResultBean {

    private int count;

    private String medalName;

    private String medalPhotoId;

    public int getCount() {
        return count;
    }

    public String getMedalName() {
        return medalName;
    }

    public String getMedalPhotoId() {
        return medalPhotoId;
    }
}
