/*
 * Loads the classes belonging to a user id and passes them to a ClassListView. loadClassInfo sends
 * the request and subscribes with two private handlers. A reply with code "0" and a non-null body
 * is cast to ClassInfoList and only its inner list goes to showClasses. Other replies send their
 * message, and thrown errors send nothing, to getNetFail.
 */
package com.belneren.mexueteacher.main.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.login.LoginService;
import com.belneren.mexueteacher.main.bean.ClassInfoList;
import com.belneren.mexueteacher.main.callback.ClassListView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class ClassInfoLoader extends BasePresenter {

    private ClassListView view;

    public ClassInfoLoader(ClassListView view) {
        this.view = view;
    }

    public void loadClassInfo(String userId){
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(LoginService.class)
                .getClassesByTeacher(userId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(
                        (Response response) -> {
                            handleClassInfo(response);
                        },
                        (Throwable throwable) -> {
                            handleClassInfoError(throwable);
                        }
                );
        // Kept in the compositeDisposable inherited from BasePresenter with the presenter's other
        // requests.
        compositeDisposable.add(disposable);
    }

    private void handleClassInfo(Response response) throws Exception {
        // Both checks are needed because the cast on the next line would fail on a missing body
        // even with code "0"; a null code falls to the failure branch.
        if ("0".equals(response.getCode()) && null != response.getData()) {
            // getData must hold a ClassInfoList for this request, and the view receives only its
            // getDataList result.
            view.showClasses(((ClassInfoList) response.getData()).getDataList());
        } else {
            view.getNetFail(response.getMsg());
        }
    }
    private void handleClassInfoError(Throwable throwable) throws Exception {
        // Errors carry no message to the view; the throwable is dropped.
        view.getNetFail();
    }
}
