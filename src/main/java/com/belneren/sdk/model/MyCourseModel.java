/*
 * Wraps a response with two lists of MyCourseItem, courseList and sprcialCourseList, each null
 * when absent; there are no setters.
 */
package com.belneren.sdk.model;

import java.util.List;

public class MyCourseModel extends BaseResponse {


    private List<MyCourseItem> courseList;

    private List<MyCourseItem> sprcialCourseList;

    public List<MyCourseItem> getCourseList() {
        return courseList;
    }

    public List<MyCourseItem> getSprcialCourseList() {
        return sprcialCourseList;
    }
}
