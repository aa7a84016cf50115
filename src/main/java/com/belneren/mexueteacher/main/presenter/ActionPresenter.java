/*
 * Sends a push action, made of the push id and an action string, to the server through
 * PushApi.markPushRead, and reports only failures back to a CommonView. A successful response
 * produces no view callback. The request's Disposable joins the inherited compositeDisposable,
 * where it is tracked with the presenter's other subscriptions.
 */
package com.belneren.mexueteacher.main.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.main.api.PushApi;
import com.belneren.mexueteacher.main.callback.CommonView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ActionPresenter extends BasePresenter {
    private CommonView view;

    public ActionPresenter(CommonView view) {
        this.view = view;
    }
    /**
     * Both a non-success response and a stream error end in view.getNetFail() with no message, so
     * the view cannot tell the two apart.
     */
    public void submitAction(String pushId, String action){
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(PushApi.class)
                .markPushRead(pushId, action)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> ActionPresenter.this.onSubmitActionResponse(response), (Consumer<Throwable>) e -> ActionPresenter.this.onSubmitActionError(e));

        compositeDisposable.add(disposable);
    }
    private void onSubmitActionResponse(Response result) throws Exception {
       if(!result.isSuccess()){
           view.getNetFail();
       }
    }

    private void onSubmitActionError(Throwable error) throws Exception {
        view.getNetFail();
    }
}
