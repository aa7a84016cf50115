/*
 * Moves the logged-in user to another school: it reads the current account values from the
 * UserInformation singleton, adds the target schoolId, and sends them all to MineApi.changeSchool
 * under the fixed method name transferSchool. On isSuccess() the ModifySchoolView is told through
 * onModifySuccess, with no payload.
 */
package com.belneren.mexueteacher.mine.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.mine.api.MineApi;
import com.belneren.mexueteacher.mine.view.ModifySchoolView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;
import com.belneren.mexueteacher.sharepreferences.UserInformation;

import io.reactivex.disposables.Disposable;

public class TransferSchoolPresenter extends BasePresenter{
    private ModifySchoolView view;

    public TransferSchoolPresenter(ModifySchoolView view) {
        this.view=view;
    }
    public void transferSchool(String schoolId){
        // Argument order matters: changeSchool receives getSchoolId, getSchoolName, getUserName,
        // the new schoolId and getRealName, in that order, all read at call time, so whatever
        // UserInformation holds at this moment is what gets sent.
        UserInformation userInformation = UserInformation.getInstance();
        String uid = userInformation.getSchoolId();
        String oid = userInformation.getSchoolName();
        String userId = userInformation.getUserName();
        String nid = schoolId;
        String userName = userInformation.getRealName();
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MineApi.class)
                .changeSchool("transferSchool", uid, oid, userId, nid, userName)
                .compose(ResponseTransformer.handleResult())
                .compose(super.schedulerProvider.applySchedulers())
                .subscribe(response-> onTransferResult(response),
                        error-> onTransferError(error));
        disposables.add(disposable);
    }
    private void onTransferResult(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onModifySuccess();
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onTransferError(Throwable error) throws Exception {
        view.getNetFail();
    }
}
