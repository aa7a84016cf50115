/*
 * Course detail response holding the Course itself, its comment list, a more-comments value and
 * the share texts and link, all read-only once deserialized.
 */
package com.belneren.mexueteacher.mine.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseDetailInfo {

    private String moreComment;
    @SerializedName("share_desc")
    private String shareDesc;

    @SerializedName("share_title")
    private String shareTitle;

    private String shareOutLink;

    private Course course;

    private List<CourseComment> commentList;

    public String getMoreComment() {
        return moreComment;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareOutLink() {
        return shareOutLink;
    }

    public Course getCourse() {
        return course;
    }

    public List<CourseComment> getCommentList() {
        return commentList;
    }
}
