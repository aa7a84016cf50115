/*
 * Loads one page of push messages through PushApi, ten per page. It passes either the list or a
 * fixed network-error message to a MembersListCallback, and the subscription goes into the
 * inherited disposables.
 */
package com.belneren.mexueteacher.messages.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.messages.view.MembersListCallback;
import com.belneren.mexueteacher.mine.bean.PushItemBean;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.exception.ApiException;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class PushService extends BasePresenter {

    public void loadPushList(String page, final MembersListCallback callback) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(PushApi.class)
                .fetchPushList(page, String.valueOf(10))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe(response -> handleListResponse(callback, response),
                        e -> handleListError(callback, e));
        disposables.add(disposable);
    }

    /**
     * The list is forwarded without checks, so the callback may get null or an empty list.
     */
    private static void handleListResponse(MembersListCallback callback, Response<List<PushItemBean>> response) throws Exception {
        callback.showNotices(response.getData());
    }

    /**
     * Whatever the error, the view sees the same fixed message text.
     */
    private static void handleListError(MembersListCallback callback, Throwable e) throws Exception {
        ApiException e1 = (ApiException) e;
        callback.getNetFail("网络连接异常！");
    }

}
