/*
 * Loads a list of students for one class and hands it to a TeacherJiyuView. loadStudents sends the
 * "getMyStudents" action with the author id, class id and show type, applies the shared response
 * transformer and schedulers, and keeps the subscription in compositeDisposable. On success, the
 * TeacherjiyuResponse, with its student list, point id and tip, goes to onTeacherJiyuLoaded. An
 * unsuccessful response passes the server's message to getNetFail, and a stream error calls
 * getNetFail without a message.
 */
package com.belneren.mexueteacher.languagesumming.presenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.languagesumming.api.CommentService;
import com.belneren.mexueteacher.languagesumming.bean.TeacherjiyuResponse;
import com.belneren.mexueteacher.languagesumming.contract.TeacherJiyuView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

public class StudentListPresenter extends BasePresenter {

    private TeacherJiyuView view;

    public StudentListPresenter(TeacherJiyuView view) {
        this.view = view;
    }

    /**
     * All three strings are forwarded unchecked. Repeated calls each start a new request, and
     * every result reaches the view in whatever order the replies arrive.
     */
    public void loadStudents(String authorId, String classId, String showType){
        Disposable subscription = NetWorkManager.getInstance()
                .getRestAPI(CommentService.class)
                .fetchTeacherComment("getMyStudents",authorId,classId,showType)
                .compose(ResponseTransformer.<TeacherjiyuResponse>handleResult())
                .compose(rxSchedulerHelper.<Response<TeacherjiyuResponse>>applySchedulers())
                .subscribe(new Consumer<Response<TeacherjiyuResponse>>() {
                    @Override
                    public void accept(Response<TeacherjiyuResponse> response) throws Exception {
                        handleStudentsResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleStudentsError(throwable);
                    }
                });
        compositeDisposable.add(subscription);
    }

    private void handleStudentsResponse(Response<TeacherjiyuResponse> response) throws Exception {
        if(response.isSuccess()) view.onTeacherJiyuLoaded(response.getData());
        else view.getNetFail(response.getMsg());
    }

    /**
     * The error is dropped, so the view only learns that the request failed.
     */
    private void handleStudentsError(Throwable e) throws Exception {
        view.getNetFail();
    }
}
