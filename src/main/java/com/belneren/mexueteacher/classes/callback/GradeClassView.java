package com.belneren.mexueteacher.classes.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.classes.bean.GradeClass;
import com.belneren.mexueteacher.network.response.Response;

import java.util.List;

/**
 * Defines the view methods to provide callbacks related to grade class retrieval.
 */
public interface GradeClassView extends BaseView2 {
    /**
     * The callback when the grade class list is successfully loaded.
     * @param response the response containing the list of grade classes.
     */
    void onGradeClassesLoaded(Response<List<GradeClass>> response);

    /**
     * The callback for a response without a payload.
     * @param response the response carrying an empty bean.
     */
    void onEmptyResult(Response<EmptyBean> response);
}
