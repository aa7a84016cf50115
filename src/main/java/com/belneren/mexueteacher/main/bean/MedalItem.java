/*
 * Holds a medal's name, photo id and count, the same three fields as ResultBean; count is 0 when
 * unset.
 */
package com.belneren.mexueteacher.main.bean;

public class MedalItem {

    private int count;

    private String medalPhotoId;

    public int getCount() {
        return count;
    }

    private String medalName;

    public String getMedalName() {
        return medalName;
    }

    public String getMedalPhotoId() {
        return medalPhotoId;
    }
}
