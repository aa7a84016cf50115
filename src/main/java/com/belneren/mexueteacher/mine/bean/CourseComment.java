package com.belneren.mexueteacher.mine.bean;

/**
 * A comment under a course (CourseDetailInfo.commentList): the same record as the sdk's
 * CourseComment.
 */
public class CourseComment extends com.belneren.sdk.model.CourseComment {
}
