/*
 * Loads the list of reasons offered when a growth post is deleted, using the
 * "deleteGrowthStateReasons" action of GrowthApi2. The list is handed to a ReportReasonCallback,
 * and the Disposable joins the inherited compositeDisposable.
 */
package com.belneren.mexueteacher.main.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.callback.ReportReasonCallback;
import com.belneren.mexueteacher.main.api.GrowthApi2;
import com.belneren.mexueteacher.main.bean.ReportReasonResponse;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ReportReasonPresenter extends BasePresenter {
    private ReportReasonCallback view;

    public ReportReasonPresenter(ReportReasonCallback view) {
        this.view = view;
    }

    public void loadReportReasons() {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(GrowthApi2.class).getReportReasons("deleteGrowthStateReasons")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> ReportReasonPresenter.this.onLoadReportReasonsResponse(response), (Consumer<Throwable>) e -> onLoadReportReasonsError(e));
        compositeDisposable.add(disposable);
    }

    /**
     * Four checks must all pass before the callback fires: success, non-null data, a non-null
     * result list and at least one entry. An empty list, a null at either level or a non-success
     * response produces no callback. The checks short-circuit in order, so the
     * ReportReasonResponse cast is never applied to null.
     */
    private void onLoadReportReasonsResponse(Response result) throws Exception {
        if(result.isSuccess() && null != result.getData()
                && null != ((ReportReasonResponse)result.getData()).getResult()
                && ((ReportReasonResponse)result.getData()).getResult().size() > 0){
            view.onReasonsLoaded(((ReportReasonResponse) result.getData()).getResult());
        }
    }

    private static void onLoadReportReasonsError(Throwable error) throws Exception {

    }
}
