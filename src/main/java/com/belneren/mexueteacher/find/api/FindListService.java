/*
 * Requests a page of the discover list from DiscoverApi and passes the parsed list to a FindView.
 * loadFindList handles a first page and loadMoreFindList the following ones. Both send the same
 * request, with the screen's image resolution, the module and the page numbers as strings, and run
 * it through ResponseTransformer.handleResult and the inherited schedulers. The Disposable is kept
 * in the inherited subscriptions so the presenter can release it. The two differ only in the view
 * callback: showTopItems for a first page and showContentItems for more.
 */
package com.belneren.mexueteacher.find.api;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.find.bean.FindListBean;
import com.belneren.mexueteacher.find.callback.FindView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;
import com.belneren.mexueteacher.util.ScreenUtils;

public class FindListService extends BasePresenter {

    private Context context;

    public FindListService(Context context) {
        this.context = context;
    }

    public void loadFindList(String module, int pageNum, int pageSize, final FindView view) {
        // Page numbers travel as query strings: pageNum 1 and pageSize 20 are sent as "1" and
        // "20".
        Disposable d = NetWorkManager.getInstance().getRestAPI(DiscoverApi.class).getDiscoverList(ScreenUtils.getImgResolution(context), module, String.valueOf(pageNum), String.valueOf(pageSize))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe(response -> handleLoadResult(view, response),
                        e -> handleLoadError(view, e));

        subscriptions.add(d);
    }

    private static void handleLoadResult(FindView view, Response response) throws Exception {
        // An unsuccessful response and a stream error are both reported through getNetFail, so the
        // view cannot tell them apart.
        if (response.isSuccess()) {
            view.showTopItems(((FindListBean) response.getData()).getList());
        } else {
            view.getNetFail();
        }
    }

    private static void handleLoadError(FindView view, Throwable e) throws Exception {
        view.getNetFail();
    }

    public void loadMoreFindList(String module, int pageNum, int pageSize, final FindView view) {
        Disposable d = NetWorkManager.getInstance().getRestAPI(DiscoverApi.class).getDiscoverList(ScreenUtils.getImgResolution(context), module, String.valueOf(pageNum), String.valueOf(pageSize))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe(response -> handleMoreResult(view, response),
                        e -> handleMoreError(view, e));

        subscriptions.add(d);
    }

    private static void handleMoreResult(FindView view, Response response) throws Exception {
        // Same check as the first-page handler, but the list is appended through showContentItems
        // instead of replacing the top items.
        if (response.isSuccess()) {
            view.showContentItems(((FindListBean) response.getData()).getList());
        } else {
            view.getNetFail();
        }
    }

    private static void handleMoreError(FindView view, Throwable e) throws Exception {
        view.getNetFail();
    }
}
