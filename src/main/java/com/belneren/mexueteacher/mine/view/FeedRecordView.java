/*
 * Callback contract for saving feedback: the server response for the saved feedback, plus loading
 * state changes while the request runs.
 */
package com.belneren.mexueteacher.mine.view;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.network.response.Response;

/**
 * Where SubmitPresenter reports the saved feedback.
 */
public interface FeedRecordView extends BaseView2 {

    void onFeedbackSaved(Response<EmptyBean> response);

    void onLoadingChanged(boolean loading);
}
