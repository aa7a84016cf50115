/*
 * Loads the teacher's transfer status through the "getTransfer" action of MineApi.getTeacher and
 * shows it in a ModifyStatusView. The Disposable is added to the inherited compositeDisposable.
 */
package com.belneren.mexueteacher.main.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.main.bean.ModifySchoolStatusBean;
import com.belneren.mexueteacher.main.callback.ModifyStatusView;
import com.belneren.mexueteacher.mine.api.MineApi;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class TransferPresenter extends BasePresenter {
    private ModifyStatusView view;

    public TransferPresenter(ModifyStatusView view) {
        this.view = view;
    }

    public void loadTransfer() {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MineApi.class).getTeacher("getTransfer")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> TransferPresenter.this.onLoadTransferResponse(response), (Consumer<Throwable>) e -> TransferPresenter.this.onLoadTransferError(e));
        compositeDisposable.add(disposable);
    }
    private void onLoadTransferResponse(Response result) throws Exception {
        if(result.isSuccess()){
            // The data is unwrapped twice: the Response's data is cast to ModifySchoolStatusBean,
            // and that bean's own getData() is what the view receives. A null outer data object
            // throws NullPointerException here, which RxJava 2 routes to onLoadTransferError and
            // so to getNetFail().
            view.showModifyStatus(((ModifySchoolStatusBean)result.getData()).getData());
        } else {
            view.getNetFail(result.getMsg());
        }
    }
    private void onLoadTransferError(Throwable error) throws Exception {
        view.getNetFail();
    }
}
