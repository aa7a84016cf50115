/*
 * Response describing one student profile: user and child identifiers, user type, names of user,
 * class and school, photo and growth URLs, red flower count, sport time and medals, exposed
 * through getters only.
 */
package com.belneren.mexueteacher.model;

import com.belneren.mexueteacher.model.growup.MedalItem;
import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class StudentInfo extends BaseResponse {
    private String userId;
    private String childId;
    private int userType;
    private String userName;
    private String className;
    private String photoUrl;
    /**
     * Count and time values are kept as strings, so callers must parse them before any arithmetic.
     */
    private String redFlowerCount; // 在校花数量
    private String sportTime;    // 运动时间
    private List<MedalItem> medals;    // 奖牌
    private String schoolName;  // 学校名称
    private String growthUrl;

    public String getUserId() {
        return userId;
    }

    public String getChildId() {
        return childId;
    }

    public int getUserType() {
        return userType;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassName(){
        return className;
    }

    public String getRedFlowerCount() {
        return redFlowerCount;
    }

    public String getSportTime() {
        return sportTime;
    }

    public String getGrowthUrl() {
        return growthUrl;
    }

    /**
     * The getter name differs from the field name medals; the list is returned as held, so it is
     * null if never assigned.
     */
    public List<MedalItem> getMedalItems() {
        return medals;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
