/*
 * Fetches one student's homework details and saves a teacher's evaluation of that homework, both
 * through MainApi, and reports to a HomeWorkDetailsView. Each call adds its Disposable to the
 * inherited compositeDisposable. Stream errors from both calls map to getNetFail().
 */
package com.belneren.mexueteacher.main.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.main.api.MainApi;
import com.belneren.mexueteacher.main.bean.HomeWorkDetailsBean;
import com.belneren.mexueteacher.main.callback.HomeWorkDetailsView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class HomeWorkDetailPresenter extends BasePresenter {
    private HomeWorkDetailsView view;

    public HomeWorkDetailPresenter(HomeWorkDetailsView view) {
        this.view = view;
    }

    public void loadStudentHomeDetail(String homeworkId, String studentId) {

        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MainApi.class)
                .getHomeworkDetails("getStudentHomeDetail",homeworkId,studentId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> HomeWorkDetailPresenter.this.onLoadStudentHomeDetailResponse(response), (Consumer<Throwable>) e -> HomeWorkDetailPresenter.this.onLoadStudentHomeDetailError(e));
        compositeDisposable.add(disposable);
    }

    /**
     * The result is not checked for success: getData() is cast straight to HomeWorkDetailsBean.
     * showHomeWorkDetails therefore receives whatever getData() holds, including null. Data of
     * another type throws ClassCastException, which RxJava 2 routes to
     * onLoadStudentHomeDetailError.
     */
    private void onLoadStudentHomeDetailResponse(Response result) throws Exception {
        view.showHomeWorkDetails((HomeWorkDetailsBean)result.getData());
    }

    private void onLoadStudentHomeDetailError(Throwable error) throws Exception {

        view.getNetFail();
    }

    /**
     * Level, score and remark are forwarded as strings exactly as given, with no validation here,
     * under the server action "saveHomeWorkEval".
     */
    public void saveHomeWorkEval(String homeworkId, String studentId, String level, String score, String remark) {

        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MainApi.class)
                .submitHomeworkEvaluation("saveHomeWorkEval",homeworkId,studentId,level,score,remark)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> HomeWorkDetailPresenter.this.onSaveHomeWorkEvalResponse(response), (Consumer<Throwable>) e -> HomeWorkDetailPresenter.this.onSaveHomeWorkEvalError(e));
        compositeDisposable.add(disposable);
    }

    private void onSaveHomeWorkEvalResponse(Response result) throws Exception {
        // A successful save is signalled to the view through showLoading(). A non-success one goes
        // through getNetFail() without the server message.
        if(result.isSuccess()){
            view.showLoading();
        } else {
            view.getNetFail();
        }
    }

    private void onSaveHomeWorkEvalError(Throwable error) throws Exception {
        view.getNetFail();
    }
}
