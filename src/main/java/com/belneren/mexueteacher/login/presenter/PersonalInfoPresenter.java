/*
 * Loads the province list and submits a teacher's basic profile for a ProvinceView. loadInfo
 * fetches the provinces and hands the Response to showProvinces. submitInfo posts eight profile
 * strings and, when the reply counts as success, asks the view to request the provinces again.
 * Both requests go through ResponseTransformer.handleResult and keep their Disposable in the
 * inherited disposables, and their error handlers call the parameterless getNetFail.
 */
package com.belneren.mexueteacher.login.presenter;

import io.reactivex.functions.Consumer;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.login.LoginService;
import com.belneren.mexueteacher.login.view.ProvinceView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

public class PersonalInfoPresenter extends BasePresenter {
    private ProvinceView view;

    public PersonalInfoPresenter(ProvinceView view) {

        this.view = view;
    }

    public void loadInfo() {
        io.reactivex.disposables.Disposable disposable = NetWorkManager.
                getInstance().
                getRestAPI(LoginService.class).
                getProvinceList().
                compose(ResponseTransformer.handleResult()).
                compose(schedulers.applySchedulers())
                .subscribe((Consumer<Response>) PersonalInfoPresenter.this::onInfoLoaded, (Consumer<Throwable>) PersonalInfoPresenter.this::onInfoError);
        disposables.add(disposable);
    }

    private void onInfoLoaded(Response response) throws Exception {
        view.showProvinces(response);
    }

    private void onInfoError(Throwable e) throws Exception {
        view.getNetFail();
    }

    /**
     * All eight values go to appendTeacherBasicInfo in this order; none is checked for null or
     * empty here.
     */
    public void submitInfo(String teacherName, String gender, String idCard, String province, String city, String school, String subject, String phone) {
        io.reactivex.disposables.Disposable disposable = NetWorkManager.
                getInstance().
                getRestAPI(LoginService.class).
                appendTeacherBasicInfo(teacherName, gender, idCard, province, city, school, subject, phone).
                compose(ResponseTransformer.handleResult()).
                compose(schedulers.applySchedulers())
                .subscribe((Consumer<Response>) PersonalInfoPresenter.this::onSubmitResult, (Consumer<Throwable>) PersonalInfoPresenter.this::onSubmitError);
        disposables.add(disposable);
    }

    /**
     * Code "0" or isSuccess() counts as success and triggers requestProvinces; "99999" gives the
     * generic failure; any other code shows the server's message. Example: code "1001" with msg
     * "bad id" calls getNetFail("bad id"). A null code fails both equals checks, so isSuccess
     * alone decides.
     */
    private void onSubmitResult(Response response) throws Exception {
        if ("0".equals(response.getCode())||response.isSuccess()){
            view.requestProvinces();
        }else if("99999".equals(response.getCode())){
            view.getNetFail();
        }else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onSubmitError(Throwable e) throws Exception {
        view.getNetFail();
    }
}
