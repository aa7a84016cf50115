/*
 * Fetches the data for the mine page by sending userId and roleId to
 * AccountApi.modifyPasswordByOld, and passes the whole Response, not just its data, to
 * MineDataView.showMineData when the code is "0". Other codes forward the server message, and
 * stream errors call getNetFail with no text.
 */
package com.belneren.mexueteacher.mine.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.mine.api.AccountApi;
import com.belneren.mexueteacher.mine.view.MineDataView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class MineDataPresenter extends BasePresenter {
    private MineDataView view;

    public MineDataPresenter(MineDataView view) {
        this.view=view;
    }

    //获取我的页面数据
    public void loadData(String userId,String roleId){
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(AccountApi.class)
               .modifyPasswordByOld(userId, roleId)
                .compose(ResponseTransformer.handleResult())
                .compose(super.schedulerProvider.applySchedulers())
                .subscribe(
                        response -> onLoadResult(response),
                        error ->onLoadError(error)
                );
        disposables.add(disposable);
    }
    private void onLoadResult(Response response) throws Exception {
        if ("0".equals(response.getCode())) {
            // The view receives the raw Response and must extract and cast the data itself.
            view.showMineData(response);
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onLoadError(Throwable error) throws Exception {
        view.getNetFail();
    }

}
