package com.belneren.mexueteacher.mine.view;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.mine.bean.CourseDetailInfo;

/**
 * Where CourseDetailPresenter reports a course's detail.
 */
public interface CourseDetailView extends BaseView2 {

    void showDetail(CourseDetailInfo detailInfo);
}
