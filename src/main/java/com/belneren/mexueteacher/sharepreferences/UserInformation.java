package com.belneren.mexueteacher.sharepreferences;

import com.google.gson.Gson;

import java.util.List;

/**
 * The logged-in teacher as api/gt/user/getUserInfo returns it, kept as JSON under "userInfo"
 * (SharedPreferenceUtil.USERINFO). Cleared at logout together with that value.
 */
public class UserInformation {
    private String userId;
    private String userName;
    private String realName;
    private String phone;
    private String photoId;
    private String gender;
    private String alias;
    private String schoolId;
    private String schoolName;
    private String termId;
    private String classId;
    private String className;
    private String token;
    private String hxUserId;
    private boolean isPublicRegister;
    private List<ClassInfoItem> classList;

    /**
     * Shared cache: set by getInstance or putData.
     */
    private static UserInformation userInformation;

    /**
     * Loads lazily from the stored "userInfo" JSON. A missing or empty value yields a blank
     * UserInformation, so the result is never null.
     */
    public static UserInformation getInstance() {
        if (userInformation == null) {
            synchronized (UserInformation.class) {
                userInformation = new Gson().fromJson(SharedPreferenceUtil.getString(SharedPreferenceUtil.USERINFO, ""), UserInformation.class);
                if (userInformation == null) {
                    userInformation = new UserInformation();
                }
            }
        }
        return userInformation;
    }

    /**
     * Swaps the shared instance in memory only; callers store the JSON themselves.
     */
    public void putData(UserInformation userInformation) {
        UserInformation.userInformation = userInformation;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAlias() {
        return alias;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getTermId() {
        return termId;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getToken() {
        return token;
    }

    public String getHxUserId() {
        return hxUserId;
    }

    public boolean isPublicRegister() {
        return isPublicRegister;
    }

    public List<ClassInfoItem> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassInfoItem> classList) {
        this.classList = classList;
    }
}
