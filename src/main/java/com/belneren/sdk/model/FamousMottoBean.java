/*
 * Read-only entry for one quote, carried in GrowthArchivesBean's famousMottoList; with getters
 * only, its Strings stay null unless set by reflection.
 */
package com.belneren.sdk.model;

public class FamousMottoBean {
    private String photoUrl;// 学校名人名言的头像的地址
    private String name;// 学校名人名言的人的名字
    private String content;// 学校名人名言的语录

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
