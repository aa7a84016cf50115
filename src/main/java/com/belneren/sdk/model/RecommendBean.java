/*
 * Holds one recommended item: type, name, photo URL, a float starNum and a score kept as text, so
 * the two ratings differ in type.
 */
package com.belneren.sdk.model;

public class RecommendBean {

    private String type;
    private String name;
    private String photoUrl;
    private float starNum;
    private String score;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public float getStarNum() {
        return starNum;
    }

    public String getScore() {
        return score;
    }
}
