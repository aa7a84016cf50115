/*
 * Loads two lists for the current user, purchased courses and subscriptions, each through its own
 * MineApi call tagged with a fixed method name (getMyCourse or getMySubscribe) followed by the
 * caller's actionUrl and ids. The two requests are independent: either can be called alone or both
 * together, and each has its own handlers that decide success by response.isSuccess(). Successful
 * responses are forwarded whole to the MyCourseView; failures forward the server message.
 */
package com.belneren.mexueteacher.mine.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.mine.api.MineApi;
import com.belneren.mexueteacher.mine.view.MyCourseView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class MyCoursePresenter extends BasePresenter{
    private MyCourseView view;

    public MyCoursePresenter(MyCourseView view) {
        this.view=view;
    }
    //我的课程
    public void loadMyCourses(String actionUrl,String uid,String userId){
        // uid and userId follow actionUrl in that order.
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MineApi.class)
        .getCourseList("getMyCourse", actionUrl,uid, userId)
                .compose(ResponseTransformer.handleResult())
                .compose(super.schedulerProvider.applySchedulers())
                .subscribe(response-> onCoursesResult(response),
                        error-> onCoursesError(error));
        disposables.add(disposable);
    }
    private void onCoursesResult(Response response) throws Exception {
        if (response.isSuccess()) {
          view.onPurchasedCoursesLoaded(response);
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onCoursesError(Throwable error) throws Exception {
        view.getNetFail();
    }


    //我的预约
    public void loadMySubscribes(String actionUrl,String userId){
        // Unlike loadMyCourses, only userId is sent after actionUrl.
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MineApi.class)
                .getSubscriptionList("getMySubscribe", actionUrl,userId)
                .compose(ResponseTransformer.handleResult())
                .compose(super.schedulerProvider.applySchedulers())
                .subscribe(response-> onSubscribesResult(response),
                        error-> onSubscribesError(error));
        disposables.add(disposable);
    }
    private void onSubscribesResult(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onSubscriptionsLoaded(response);
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onSubscribesError(Throwable error) throws Exception {
        view.getNetFail();
    }
}
