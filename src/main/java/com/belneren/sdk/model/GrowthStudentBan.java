/*
 * Read-only student profile with name, class, gender, birthday, age, constellation, animal, photo
 * URL and a dream text. Every field is a String with no setter, so age and birthday arrive
 * unparsed, and any field that is not filled reads as null.
 */
package com.belneren.sdk.model;

public class GrowthStudentBan {

    private String gender;
    private String birthday;
    private String age;
    private String constellation;
    private String animal;
    private String photoUrl;
    private String myDream;
    private String classes;
    private String realName;

    public String getRealName() {
        return realName;
    }

    public String getClasses() {
        return classes;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAge() {
        return age;
    }

    public String getAnimal() {
        return animal;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getMyDream() {
        return myDream;
    }
}
