/*
 * Sends one request to MineApi.logout with the given url and, when the response code is "0", asks
 * the ActionView to show its logout dialog. Any other code passes the server message to
 * getNetFail, and a stream error calls getNetFail with no message; the subscription is kept in the
 * inherited disposables.
 */
package com.belneren.mexueteacher.mine.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.mine.api.MineApi;
import com.belneren.mexueteacher.mine.callback.ActionView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class ActionPresenter extends BasePresenter{
    private ActionView view;

    public ActionPresenter(ActionView view) {
        this.view=view;
    }
    public void runAction(String url){
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MineApi.class)
                .logout(url)
                .compose(ResponseTransformer.handleResult())
                .compose(super.schedulerProvider.applySchedulers())
                .subscribe(response-> onActionResult(response),
                        error-> onActionError(error));
        disposables.add(disposable);
    }
    private void onActionResult(Response response) throws Exception {
        // A null code counts as failure, since the comparison starts from the literal.
        if ("0".equals(response.getCode())) {
            view.showLogoutDialog();
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onActionError(Throwable error) throws Exception {
        view.getNetFail();
    }
}
