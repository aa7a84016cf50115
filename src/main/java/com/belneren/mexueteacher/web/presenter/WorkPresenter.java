/*
 * Loads a work's info and submits a vote score through WorkApi, and both report to one
 * WorkInfoContract view. Each call passes an action name and its parameters, runs through
 * ResponseTransformer.handleResult and the inherited schedulerHelper, and keeps its Disposable in
 * the inherited subscriptions. On success, the handlers pass the whole Response to the view rather
 * than its unwrapped data, so the view does its own casting. A call that fails outright reaches
 * the no-argument getNetFail.
 */
package com.belneren.mexueteacher.web.presenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;
import com.belneren.mexueteacher.web.api.WorkApi;
import com.belneren.mexueteacher.web.contract.WorkInfoContract;

public class WorkPresenter extends BasePresenter {

    private WorkInfoContract view;

    public WorkPresenter(WorkInfoContract view) {
        this.view = view;
    }

    /**
     * type, id and url are passed to getUserWork in that order, after the getWorkInfo action.
     */
    public void loadWorkInfo(String type,String id,String url) {
        Disposable disposable = NetWorkManager.getRestAPI(WorkApi.class)
                .getUserWork("getWorkInfo", type,id,url)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerHelper.applySchedulers())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        onWorkInfoResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onWorkInfoError(throwable);
                    }
                });
        subscriptions.add(disposable);
    }

    private void onWorkInfoResponse(Response response) throws Exception {
        // A successful response without data is reported as a failure, with the response's
        // message.
        if (response.isSuccess() && response.getData() != null) {
            view.onWorkInfo(response);
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onWorkInfoError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * Sent through the API's signUp method with the vote action; the score goes as the given
     * string, unconverted.
     */
    public void voteWork(String userId,String workId,String score) {
        Disposable disposable = NetWorkManager.getRestAPI(WorkApi.class)
                .signUp("vote", userId,workId,score)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerHelper.applySchedulers())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        onVoteResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onVoteError(throwable);
                    }
                });
        subscriptions.add(disposable);
    }

    private void onVoteResponse(Response response) throws Exception {
        if (response.isSuccess()) {
            // A successful vote is reported through onEmpty with the full response; unlike
            // loadWorkInfo, no data check is made.
            view.onEmpty(response);
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onVoteError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

}
