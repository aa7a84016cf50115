/*
 * Response for one course: the Course, its comment list, a moreComment string and three share
 * fields, all read through getters only.
 */
package com.belneren.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseDetailInfo extends BaseResponse {

    private Course course;

    private String moreComment;

    private List<CourseComment> commentList;

    /**
     * Gson reads this from the JSON key share_desc; renaming the Java field keeps the mapping, but
     * changing the annotation does not.
     */
    @SerializedName("share_desc")
    private String shareDesc;

    @SerializedName("share_title")
    private String shareTitle;
    /**
     * With no annotation, Gson matches the key by the field name shareOutLink unless its naming
     * policy says otherwise.
     */
    private String shareOutLink;

    public Course getCourse() {
        return course;
    }

    public String getMoreComment() {
        return moreComment;
    }

    public List<CourseComment> getCommentList() {
        return commentList;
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
}
