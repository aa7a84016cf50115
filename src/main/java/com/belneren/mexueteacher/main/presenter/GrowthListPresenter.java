/*
 * Loads the data behind a HomeView from HomeApi actions: the like and post counts, the home index,
 * a learning-record page and a growth-post page. Each load subscribes a success and an error
 * handler and adds its Disposable to the inherited compositeDisposable. All error handlers call
 * getNetFail(). Both paged loads feed the same showHomeItems callback, so record pages and growth
 * pages reach the view through one method.
 */
package com.belneren.mexueteacher.main.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.main.api.HomeApi;
import com.belneren.mexueteacher.main.callback.HomeView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;
import com.belneren.mexueteacher.util.ScreenUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class GrowthListPresenter extends BasePresenter {
    private HomeView view;

    public GrowthListPresenter(HomeView view) {
        this.view = view;
    }

    //加载点赞数 和 动态数
    public void loadHomeVolatile() {
        Disposable disposable = NetWorkManager.getRestAPI(HomeApi.class).getHomeVolatile("getHomeVolatile")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> GrowthListPresenter.this.onLoadHomeVolatileResponse(response), (Consumer<Throwable>) e -> GrowthListPresenter.this.onLoadHomeVolatileError(e));
        compositeDisposable.add(disposable);
    }

    /**
     * A successful Response is passed whole to showHomePoints. A non-success one sends the server
     * message to getNetFail(msg).
     */
    private void onLoadHomeVolatileResponse(Response result) throws Exception {
        if(result.isSuccess()){
            view.showHomePoints(result);
        } else {
            view.getNetFail(result.getMsg());
        }
    }

    /**
     * Stream errors carry no message, so the view gets the parameterless getNetFail().
     */
    private void onLoadHomeVolatileError(Throwable error) throws Exception {
        view.getNetFail();
    }

    // 加载动态列表
    public void loadHomeInfo(String userId) {
        // Besides the user id, the request carries screen information from
        // ScreenUtils.getScreenInfo. That value is read from the application context each time
        // this method is called.
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(HomeApi.class).getHomeInfoIndex("getHomeInfoIndex", userId, ScreenUtils.getScreenInfo(SampleApplicationLike.mContext))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> GrowthListPresenter.this.onLoadHomeInfoResponse(response), (Consumer<Throwable>) e -> GrowthListPresenter.this.onLoadHomeInfoError(e));
        compositeDisposable.add(disposable);
    }
    /**
     * Unlike the other loads, no isSuccess() check is made here. showHome receives the Response
     * whatever its status, so the view must handle a non-success result itself.
     */
    private void onLoadHomeInfoResponse(Response result) throws Exception {
        view.showHome(result);
    }

    private void onLoadHomeInfoError(Throwable error) throws Exception {
        view.getNetFail();
    }

    // 加载学情
    public void loadRecordIndex(String userId, int currentNum){
        // The page number and a fixed page size of 10 are sent as strings. For example, currentNum
        // 3 sends "3" and "10". The caller owns the page counter, since nothing here stores it.
        Disposable disposable = NetWorkManager.getRestAPI(HomeApi.class).getRecordIndex("getRecordIndex", userId, String.valueOf(currentNum), String.valueOf(10))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> GrowthListPresenter.this.onLoadRecordIndexResponse(response), (Consumer<Throwable>) e -> GrowthListPresenter.this.onLoadRecordIndexError(e));
        compositeDisposable.add(disposable);
    }

    private void onLoadRecordIndexResponse(Response result) throws Exception {
        if(result.isSuccess()){
            view.showHomeItems(result);
        } else {
            view.getNetFail(result.getMsg());
        }
    }

    private void onLoadRecordIndexError(Throwable error) throws Exception {
        view.getNetFail();
    }

    /**
     * Uses the same paging as loadRecordIndex, fixed at 10 items per page, but for the
     * findGrowthList action.
     */
    public void loadGrowthList(String userId, int currentNum) {
        Disposable disposable = NetWorkManager.getRestAPI(HomeApi.class).findGrowthList("findGrowthList", userId, String.valueOf(currentNum), String.valueOf(10))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> GrowthListPresenter.this.onLoadGrowthListResponse(response), (Consumer<Throwable>) e -> GrowthListPresenter.this.onLoadGrowthListError(e));
        compositeDisposable.add(disposable);
    }

    private void onLoadGrowthListResponse(Response result) throws Exception {
        if(result.isSuccess()){
            view.showHomeItems(result);
        } else {
            view.getNetFail(result.getMsg());
        }
    }

    private void onLoadGrowthListError(Throwable error) throws Exception {
        view.getNetFail();
    }
}
