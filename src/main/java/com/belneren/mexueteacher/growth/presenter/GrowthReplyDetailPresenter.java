/*
 * Fetches one growth record by its id and passes the outcome to the GrowthDetailCallback. The view
 * gets the whole response on success, the server's message on an unsuccessful reply, and a plain
 * getNetFail() on a transport error.
 */
package com.belneren.mexueteacher.growth.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.callback.GrowthDetailCallback;
import com.belneren.mexueteacher.main.api.GrowthApi;
import com.belneren.mexueteacher.main.bean.GrowthDetailCopyBean;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Loads one growth record with its comments and likes (growth?m=getGrowthReplyAndLikeDetail).
 */
public class GrowthReplyDetailPresenter extends BasePresenter {
    private GrowthDetailCallback view;

    public GrowthReplyDetailPresenter(GrowthDetailCallback view) {
        this.view = view;
    }

    /**
     * The first argument names the server method and recordId picks the record. The subscription
     * joins compositeDisposable, so it can be cancelled along with the presenter's other work.
     */
    public void loadGrowthDetail(String recordId) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthApi.class).getGrowthDetail("getGrowthReplyAndLikeDetail", recordId)
                .compose(ResponseTransformer.<GrowthDetailCopyBean>handleResult())
                .compose(schedulerProvider.<Response<GrowthDetailCopyBean>>applySchedulers())
                .subscribe(new Consumer<Response<GrowthDetailCopyBean>>() {
                    @Override
                    public void accept(Response<GrowthDetailCopyBean> response) throws Exception {
                        if (response.isSuccess()) {
                            view.onResponse(response);
                        } else {
                            // The server's own text explains the refusal, so it is passed on as
                            // given.
                            view.getNetFail(response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors carry no server message, so the message-less form is
                        // used.
                        view.getNetFail();
                    }
                });
        compositeDisposable.add(disposable);
    }

}
