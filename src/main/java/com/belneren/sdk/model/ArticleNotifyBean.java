/*
 * Read-only record of one reply notice, pairing the replier, the current user, the reply and the
 * article it was made on. There are getters only and no setters or constructor, so each field
 * stays null unless set by reflection, and reTime stays unparsed text.
 */
package com.belneren.sdk.model;

public class ArticleNotifyBean {
    private String reUserId; //被回复的人id
    private String reRealName;//被回复的人名字
    private String rePhotoUrl;//被回复的人头像
    private String myUserId;//我的id
    private String myRealName;//我的名字
    private String myPhotoUrl;//我的头像
    private String reTime;//回复的时间
    private String reContent;//回复的内容
    private String articleTitle;//文章的标题
    private String articleImg;//文章的缩略图
    private String articleCommentUrl;//文章的地址

    public String getReUserId() {
        return reUserId;
    }

    public String getReRealName() {
        return reRealName;
    }

    public String getRePhotoUrl() {
        return rePhotoUrl;
    }

    public String getMyUserId() {
        return myUserId;
    }

    public String getMyRealName() {
        return myRealName;
    }

    public String getMyPhotoUrl() {
        return myPhotoUrl;
    }

    public String getReTime() {
        return reTime;
    }

    public String getReContent() {
        return reContent;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleImg() {
        return articleImg;
    }

    public String getArticleCommentUrl() {
        return articleCommentUrl;
    }

}
