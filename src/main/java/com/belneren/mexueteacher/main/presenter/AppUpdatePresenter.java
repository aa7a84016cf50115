/*
 * Asks the account API for the teacher app's version info and passes the outcome to an
 * AppUpdateView. The mode given to checkUpdate decides whether a non-success answer is shown to
 * the user. The mode is captured by the success lambda and carried to the response handler, so
 * each check keeps its own mode.
 */
package com.belneren.mexueteacher.main.presenter;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.main.bean.AppUpData;
import com.belneren.mexueteacher.main.callback.AppUpdateView;
import com.belneren.mexueteacher.mine.api.AccountApi;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AppUpdatePresenter extends BasePresenter {

    /**
     * MODE_SILENT keeps a non-success answer quiet, while MODE_PROMPT shows the
     * already-newest-version string. Any other int behaves like silent, since only MODE_PROMPT is
     * tested.
     */
    public static final int MODE_SILENT = 0;
    public static final int MODE_PROMPT = 1;

    private AppUpdateView view;

    public AppUpdatePresenter(AppUpdateView view) {
        this.view = view;
    }

    public void checkUpdate(int mode) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(AccountApi.class).getVersionInfo("checkUpdate", "teacher")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> AppUpdatePresenter.this.onCheckUpdateResponse(mode, response), (Consumer<Throwable>) e -> AppUpdatePresenter.this.onCheckUpdateError(e));
        compositeDisposable.add(disposable);
    }

    private void onCheckUpdateResponse(int mode, Response result) throws Exception {
        if(result.isSuccess()){
            view.showAppUpdate((AppUpData)result.getData());
        } else if (MODE_PROMPT == mode) {
            view.getNetFail(SampleApplicationLike.mContext.getString(R.string.already_new_version));
        }
    }

    /**
     * Stream errors reach getNetFail() in both modes, so the mode only governs the non-success
     * branch.
     */
    private void onCheckUpdateError(Throwable error) throws Exception {
        this.view.getNetFail();
    }
}
