/*
 * Submits a profile update through AccountApi.modifyUserProfile, taking the user id from the
 * UserInformation singleton rather than from the caller, and reports success to the ReportView
 * with the caller's type value. The type is captured by the subscriber lambda and handed back
 * unchanged, so one presenter can serve several update kinds and the view can tell which one
 * finished.
 */
package com.belneren.mexueteacher.mine.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.mine.api.AccountApi;
import com.belneren.mexueteacher.mine.view.ReportView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;
import com.belneren.mexueteacher.sharepreferences.UserInformation;

import io.reactivex.disposables.Disposable;

public class ReportPresenter extends BasePresenter {

    private ReportView view;

    public ReportPresenter(ReportView view) {
        this.view=view;
    }

    /**
     * Only actionUrl, serviceFlag and serviceMethod vary per call; the last two arguments are
     * fixed.
     */
    public void submitReport(String actionUrl,String serviceFlag,String serviceMethod, final int type){
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(AccountApi.class)
                .modifyUserProfile(UserInformation.getInstance().getUserId(),actionUrl,serviceFlag,serviceMethod,"","")
                .compose(ResponseTransformer.handleResult())
                .compose(super.schedulerProvider.applySchedulers())
                .subscribe(
                        response -> onReportResult( type, response),
                        error ->onReportError(error)
                );
        disposables.add(disposable);
    }
    private void onReportResult(int type, Response response) throws Exception {
        if ("0".equals(response.getCode())) {
            // Only type is passed on; the response body is not given to the view.
            view.handleUpdateResult(type);
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onReportError(Throwable error) throws Exception {
        view.getNetFail();
    }
}
