package com.belneren.mexueteacher.mine.bean;

import java.util.List;

/**
 * One page of "my courses" (MineApi.getCourseList).
 */
public class MyCourseItem {

    private List<CourseListBean> courseList;

    public List<CourseListBean> getCourseList() {
        return courseList;
    }
}
