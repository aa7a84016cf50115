/*
 * Requests the header, unwraps it with ResponseTransformer and moves it onto the schedulers from
 * BasePresenter's schedulerProvider. It then tells the view one of three outcomes: the data, the
 * server's message when the reply is not a success, or a bare failure on error. Each subscription
 * goes into compositeDisposable so it can be disposed along with the others.
 */
package com.belneren.mexueteacher.growth.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.growth.callback.GrowthOperationView;
import com.belneren.mexueteacher.main.api.GrowthApi;
import com.belneren.mexueteacher.main.bean.ChildInfoBean;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Loads the header of a person's growth page (child?m=getIndex).
 */
public class ChildInfoPresenter extends BasePresenter {
    private GrowthOperationView view;

    public ChildInfoPresenter(GrowthOperationView view) {
        this.view = view;
    }

    public void loadChildInfo(String otherId) {
        // The action name goes in as the first argument, alongside the person's id.
        Disposable disposable = NetWorkManager.getRestAPI(GrowthApi.class).getChildInfo("getIndex", otherId)
                .compose(ResponseTransformer.<ChildInfoBean>handleResult())
                .compose(schedulerProvider.<Response<ChildInfoBean>>applySchedulers())
                .subscribe(new Consumer<Response<ChildInfoBean>>() {
                    @Override
                    public void accept(Response<ChildInfoBean> response) throws Exception {
                        // A reply that arrives but is not a success passes on the server's
                        // message.
                        if (response.isSuccess()) {
                            view.onChildInfoLoaded(response.getData());
                        } else {
                            view.getNetFail(response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The throwable is not passed on; the view only learns that the call
                        // failed.
                        view.getNetFail();
                    }
                });
        // Disposing the composite cancels this request, and no callback then reaches the view.
        compositeDisposable.add(disposable);
    }

}
