/*
 * Requests the hot activity list once per call and forwards the whole successful response to
 * TeamFeedBackHotView. An unsuccessful reply gives getNetFail with the server's message, and a
 * transport error the plain getNetFail().
 */
package com.belneren.mexueteacher.growth.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.growth.api.HotActivitiesApi;
import com.belneren.mexueteacher.growth.bean.TeamFeedBackHotActivitysResponse;
import com.belneren.mexueteacher.growth.view.TeamFeedBackHotView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Loads the hot activities a growth record can join (yp?m=getActivityList).
 */
public class TeamFeedBackHotPresenter extends BasePresenter {
    private TeamFeedBackHotView view;

    public TeamFeedBackHotPresenter(TeamFeedBackHotView view) {
        this.view = view;
    }

    public void loadHotActivitys() {
        // The argument names the server method; the request carries no filter or paging.
        Disposable disposable = NetWorkManager.getRestAPI(HotActivitiesApi.class).fetchHotActivities("getActivityList")
                .compose(ResponseTransformer.<TeamFeedBackHotActivitysResponse>handleResult())
                .compose(schedulerProvider.<Response<TeamFeedBackHotActivitysResponse>>applySchedulers())
                .subscribe(new Consumer<Response<TeamFeedBackHotActivitysResponse>>() {
                    @Override
                    public void accept(Response<TeamFeedBackHotActivitysResponse> response) throws Exception {
                        if (response.isSuccess()) {
                            view.onHotActivitysLoaded(response);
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

    /**
     * Clearing disposes a pending load, so its callbacks never reach a view that is going away.
     * Because clear, unlike dispose, leaves the composite usable, a later loadHotActivitys still
     * works.
     */
    public void destroy() {
        compositeDisposable.clear();
    }
}
