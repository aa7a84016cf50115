/*
 * Loads the settings from SettingsApi and reports them to a SettingInfoCallback, adding the
 * Disposable to the inherited compositeDisposable.
 */
package com.belneren.mexueteacher.main.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.callback.SettingInfoCallback;
import com.belneren.mexueteacher.main.api.SettingsApi;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ResultCodePresenter extends BasePresenter {
    private SettingInfoCallback view;
    public ResultCodePresenter(SettingInfoCallback view) {
        this.view = view;
    }

    public void loadResultCode() {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(SettingsApi.class).getSettings()
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> ResultCodePresenter.this.onLoadResultCodeResponse(response), (Consumer<Throwable>) e -> ResultCodePresenter.this.onLoadResultCodeError(e));
        compositeDisposable.add(disposable);
    }

    private void onLoadResultCodeResponse(Response result) throws Exception {
        // Success is judged by the code string, not by isSuccess(). Only a code equal to "0"
        // reaches onResponse. A null code counts as failure because the constant is the receiver
        // of equals. Example: code "0" calls onResponse(result), while code "1" or null calls
        // getNetFail with the server message.
        if("0".equals(result.getCode())){
            view.onResponse(result);
        } else {
            view.getNetFail(result.getMsg());
        }
    }

    private void onLoadResultCodeError(Throwable error) throws Exception {
        view.getNetFail();
    }
}
