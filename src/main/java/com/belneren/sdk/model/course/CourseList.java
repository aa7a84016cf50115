/*
 * BaseResponse subclass holding a course count title, a type name and a list of MyCourseItem, read
 * through getters only.
 */
package com.belneren.sdk.model.course;

import com.belneren.sdk.model.BaseResponse;
import com.belneren.sdk.model.MyCourseItem;

import java.util.List;

public class CourseList extends BaseResponse {

    private String courseCountTitle;
    private String oneTypeName;

    public String getCourseCountTitle() {
        return courseCountTitle;
    }

    public String getOneTypeName() {
        return oneTypeName;
    }

    public List<MyCourseItem> getCourseList() {
        return courseList;
    }

    /**
     * Declared after its getter, which has no effect; the list is null when the data lacks it.
     */
    private List<MyCourseItem> courseList;

}
