/*
 * Sends a feedback form, given as a map of field names to values, to MineApi.submitFeedbackForm
 * and reports the outcome to a FeedRecordView. A response whose isSuccess() is true is passed
 * whole to onFeedbackSaved; otherwise the server message goes to getNetFail, and stream errors
 * call the no-argument getNetFail.
 */
package com.belneren.mexueteacher.mine.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.mine.api.MineApi;
import com.belneren.mexueteacher.mine.view.FeedRecordView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class SubmitPresenter extends BasePresenter{
    private FeedRecordView view;

    public SubmitPresenter(FeedRecordView view) {
        this.view=view;
    }
    /**
     * The map goes to the service as is; choosing its keys is left to the caller.
     */
    public void submit(Map<String,String> map){
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MineApi.class)
                .submitFeedbackForm(map)
                .compose(ResponseTransformer.handleResult())
                .compose(super.schedulerProvider.applySchedulers())
                .subscribe(response-> onSubmitResult(response),
                        error-> onSubmitError(error));
        disposables.add(disposable);
    }
    private void onSubmitResult(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onFeedbackSaved(response);
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onSubmitError(Throwable error) throws Exception {
        view.getNetFail();
    }
}
