/*
 * Fetches the list of growth types in one request; each request ends with exactly one
 * onTypesLoaded call, carrying either the server's list or an empty one.
 */
package com.belneren.mexueteacher.growth.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.growth.api.PublishGrowthTypeApi;
import com.belneren.mexueteacher.growth.bean.PublishGrowthTypeBean;
import com.belneren.mexueteacher.growth.bean.PublishGrowthTypeResult;
import com.belneren.mexueteacher.growth.view.UploadStateListener;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Loads the growth types offered when publishing (growth?m=getGrowthTag). The list goes to the
 * screen even when it could not be loaded (then empty), so that its waiting dialog closes.
 */
public class PublishTypePresenter extends BasePresenter {
    private UploadStateListener view;

    public PublishTypePresenter(UploadStateListener view) {
        this.view = view;
    }

    public void loadGrowthTypes() {
        Disposable disposable = NetWorkManager.getRestAPI(PublishGrowthTypeApi.class).fetchPublishGrowthTypes("getGrowthTag")
                .compose(ResponseTransformer.<PublishGrowthTypeResult>handleResult())
                .compose(schedulerProvider.<Response<PublishGrowthTypeResult>>applySchedulers())
                .subscribe(new Consumer<Response<PublishGrowthTypeResult>>() {
                    @Override
                    public void accept(Response<PublishGrowthTypeResult> response) throws Exception {
                        // Starts empty, so every path below hands over a list and never null.
                        List<PublishGrowthTypeBean> types = new ArrayList<>();
                        // All three checks must pass for the server's list to be used. Otherwise
                        // the message is shown only if the screen also implements BaseView2, since
                        // UploadStateListener itself has no failure callback.
                        if (response.isSuccess() && response.getData() != null && response.getData().getResult() != null) {
                            types = response.getData().getResult();
                        } else if (view instanceof BaseView2) {
                            ((BaseView2) view).getNetFail(response.getMsg());
                        }
                        view.onTypesLoaded(types);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A transport error shows no message at all; the screen only sees an empty
                        // list.
                        view.onTypesLoaded(new ArrayList<PublishGrowthTypeBean>());
                    }
                });
        compositeDisposable.add(disposable);
    }
}
