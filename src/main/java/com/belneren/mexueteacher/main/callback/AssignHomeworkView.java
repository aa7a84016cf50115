/*
 * View callback for homework assignment: one method receives the assignment result bean, the other
 * the list of subjects.
 */
package com.belneren.mexueteacher.main.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.main.bean.AssignHomeworkBean;
import com.belneren.mexueteacher.main.bean.SubjectBean;

import java.util.List;

public interface AssignHomeworkView extends BaseView2 {

    void showAssignHomework(AssignHomeworkBean bean);

    void showSubjects(List<SubjectBean> dataBean);
}
