package com.belneren.mexueteacher.classes.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.classes.bean.SubjectList;

/**
 * Defines the view methods to provide callbacks related to subject list retrieval.
 */
public interface SubjectListView extends BaseView2 {

    /**
     * The callback when the subject list is successfully loaded.
     * @param subjectList the list of subjects.
     */
    void onSubjectsLoaded(SubjectList subjectList);
}
