/*
 * Requests one page of another person's growth records and hands the page data to GrowthListView2.
 * Failures go to getNetFail, with the server's message when the reply was unsuccessful and without
 * it on a transport error.
 */
package com.belneren.mexueteacher.growth.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.growth.callback.GrowthListView2;
import com.belneren.mexueteacher.main.api.GrowthApi;
import com.belneren.mexueteacher.main.bean.PrimaryGrowthListBean;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Loads a page of one person's growth records (growth?m=pageByOtherId), filtered by tag ("0": all).
 */
public class OtherGrowthPagePresenter extends BasePresenter {
    private GrowthListView2 view;

    public OtherGrowthPagePresenter(GrowthListView2 view) {
        this.view = view;
    }

    /**
     * specifyId picks whose records are listed and tagId narrows them. pageNum and pageSize go out
     * as decimal text; the presenter keeps no paging state, so the caller must advance pageNum
     * itself.
     */
    public void loadOtherPage(String tagId, String specifyId, int pageNum, int pageSize) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthApi.class).getPrimaryGrowthList("pageByOtherId", tagId, specifyId, String.valueOf(pageNum), String.valueOf(pageSize))
                .compose(ResponseTransformer.<PrimaryGrowthListBean>handleResult())
                .compose(schedulerProvider.<Response<PrimaryGrowthListBean>>applySchedulers())
                .subscribe(new Consumer<Response<PrimaryGrowthListBean>>() {
                    @Override
                    public void accept(Response<PrimaryGrowthListBean> response) throws Exception {
                        if (response.isSuccess()) {
                            // Only the data part reaches the view, not the wrapper around it.
                            view.onGrowthListLoaded(response.getData());
                        } else {
                            view.getNetFail(response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.getNetFail();
                    }
                });
        compositeDisposable.add(disposable);
    }

}
