/*
 * Pages through the teacher's homework list and deletes single homework entries through MainApi,
 * reporting to a HomeWorkListView. Each request adds its Disposable to the inherited
 * compositeDisposable.
 */
package com.belneren.mexueteacher.main.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.main.api.MainApi;
import com.belneren.mexueteacher.main.callback.HomeWorkListView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class TeacherHomeworkPresenter extends BasePresenter {
    private HomeWorkListView view;

    public TeacherHomeworkPresenter(HomeWorkListView view) {
        this.view = view;
    }

    public void loadTeacherHomework(int page, int pageSize) {

        // Page and page size are sent as decimal strings built by concatenation. For example, page
        // 2 and pageSize 20 become "2" and "20". Unlike the growth lists, the size here comes from
        // the caller.
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MainApi.class)
                .getHomeworkList("getTeacherHomework",page + ""  ,pageSize+"")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> TeacherHomeworkPresenter.this.onLoadTeacherHomeworkResponse(response), (Consumer<Throwable>) e -> TeacherHomeworkPresenter.this.onLoadTeacherHomeworkError(e));
        compositeDisposable.add(disposable);
    }

    /**
     * The Response goes to showHomeWorks without an isSuccess() check, so the view receives
     * non-success results too.
     */
    private void onLoadTeacherHomeworkResponse(Response result) throws Exception {
        view.showHomeWorks(result);
    }

    /**
     * A stream error on the list load is signalled by showLoading() and not by getNetFail().
     */
    private void onLoadTeacherHomeworkError(Throwable error) throws Exception {
        view.showLoading();
    }

    public void removeHomework(String homeworkId) {

        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MainApi.class)
                .removeHomework("removeHomework",homeworkId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> TeacherHomeworkPresenter.this.onRemoveHomeworkResponse(response), (Consumer<Throwable>) e -> TeacherHomeworkPresenter.this.onRemoveHomeworkError(e));
        compositeDisposable.add(disposable);
    }

    private void onRemoveHomeworkResponse(Response result) throws Exception {
        // A successful removal is signalled by hideLoading(). Nothing here reloads the list.
        if(result.isSuccess()){
            view.hideLoading();
        } else {
            view.getNetFail();
        }
    }

    private void onRemoveHomeworkError(Throwable error) throws Exception {
        view.getNetFail();
    }
}
