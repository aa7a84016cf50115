/*
 * Holds one medal entry: a name, a photo id string and an int count that defaults to 0; there are
 * no setters.
 */
package com.belneren.sdk.model;

public class MedalItem {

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
