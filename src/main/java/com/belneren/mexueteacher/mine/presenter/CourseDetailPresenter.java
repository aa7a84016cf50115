/*
 * Loads one course's details by calling MineApi.getCourseDetail with the fixed method name
 * getCourseDetailInfo and the courseId, then shows the payload on the CourseDetailView. Success
 * here is decided by response.isSuccess() rather than by comparing the code with "0".
 */
package com.belneren.mexueteacher.mine.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.mine.api.MineApi;
import com.belneren.mexueteacher.mine.bean.CourseDetailInfo;
import com.belneren.mexueteacher.mine.view.CourseDetailView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class CourseDetailPresenter extends BasePresenter {
    private CourseDetailView view;
    public CourseDetailPresenter(CourseDetailView view) {
        this.view=view;
    }
    //获取课程详情
    public void loadCourseDetail(String courseId){
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MineApi.class)
                .getCourseDetail("getCourseDetailInfo", courseId)
                .compose(ResponseTransformer.handleResult())
                .compose(super.schedulerProvider.applySchedulers())
                .subscribe(response-> onDetailResult(response),
                        error-> onDetailError(error));
        disposables.add(disposable);
    }
    private void onDetailResult(Response response) throws Exception {
        if (response.isSuccess()) {
            // The payload is cast to CourseDetailInfo, so a successful response must carry that
            // type or a ClassCastException is thrown in the subscriber.
            view.showDetail((CourseDetailInfo) response.getData());
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onDetailError(Throwable error) throws Exception {
        view.getNetFail();
    }
}
