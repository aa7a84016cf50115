/*
 * One remind-list entry from ArticleNotifyBean, read-only and holding only String fields. The re*
 * and my* fields form two parallel sets of user id, real name and photo URL. These are followed by
 * the time and content of the re* entry and the related article's title, image and comment URL.
 */
package com.belneren.mexueteacher.mine.bean;

public class ResultBean {


    private String reUserId;
    private String reRealName;
    private String rePhotoUrl;
    private String myUserId;
    private String myRealName;
    private String myPhotoUrl;
    /**
     * Kept as text; no date parsing happens here.
     */
    private String reTime;
    private String reContent;
    private String articleTitle;
    private String articleImg;
    private String articleCommentUrl;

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
