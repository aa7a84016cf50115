/*
 * Holds CourseListBean entries from field sprcialCourseList, exposed through getCourseList.
 */
package com.belneren.mexueteacher.mine.bean;

import java.util.List;

public class MySubscriptionItem {
    private List<CourseListBean> sprcialCourseList;

    public List<CourseListBean> getCourseList() {
        return sprcialCourseList;
    }
}
