/*
 * Sends three homework requests through the shared REST client (a paged math task list, the
 * completion summary of one homework, and a task deletion) and routes each outcome to a view
 * callback. Each chain unwraps the reply with ResponseTransformer.handleResult, applies the
 * inherited schedulerProvider's schedulers, and keeps its subscription in the inherited
 * disposables. A response whose isSuccess is true hands its data, cast to the expected bean, to
 * the matching success method; an unsuccessful response and a stream error both end in getNetFail.
 */
package com.belneren.mexueteacher.meters.model;

import io.reactivex.disposables.Disposable;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.meters.api.MathHomeworkApi;
import com.belneren.mexueteacher.meters.bean.HonorResult;
import com.belneren.mexueteacher.meters.bean.MmathHomewok;
import com.belneren.mexueteacher.meters.bean.SituationOfCompletionModel;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

public class HomeworkApi extends BasePresenter {

    /**
     * Shared by the list fetch and the deletion, so one view receives both results; failures
     * arrive through BaseView2's getNetFail.
     */
    public interface TaskCallback extends BaseView2 {
        // 任务列表加载成功回调
        public void onFetchSuccess(MmathHomewok data);
        // 作业删除成功
        public void onDeleteSuccess(HonorResult result);
    }

    public interface CompletionCallback extends BaseView2 {
        // 完成情况数据加载成功回调
        public void onCompletionSuccess(SituationOfCompletionModel data);
    }

    // 获取任务列表
    public void fetchMathTasks(int page , TaskCallback callback) {
        // The first argument names the server action; the page number is sent as text, e.g. 2
        // becomes "2".
        Disposable subscribe = NetWorkManager.getInstance().getRestAPI(MathHomeworkApi.class)
                .fetchTaskList("fetchMMathTaskList",String.valueOf(page))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onFetchResult(callback, response),
                        e -> onFetchError(callback , e));
        disposables.add(subscribe);
    }

    private static void onFetchResult(TaskCallback callback,  Response response) throws Exception {
        if(response.isSuccess()) {
            // The cast assumes this call's data is a MmathHomewok.
            callback.onFetchSuccess((MmathHomewok) response.getData());
        } else {
            callback.getNetFail();
        }
    }

    /**
     * The throwable is dropped, so the view cannot tell a stream error from an unsuccessful
     * response.
     */
    private static void onFetchError(TaskCallback callback, Throwable e) throws Exception {
        callback.getNetFail();
    }

    // 整体完成情况
    public void loadHomeworkCompletion(String homeworkId , CompletionCallback callback) {
        // Same chain shape as fetchMathTasks, keyed by the homework id instead of a page.
        Disposable subscribe = NetWorkManager.getInstance().getRestAPI(MathHomeworkApi.class)
                .getHomeworkCompletion("homeworkCompletion", homeworkId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onCompletionResult(callback, response),
                        e -> onCompletionError(callback, e));
        disposables.add(subscribe);
    }

    private static void onCompletionResult(CompletionCallback callback, Response response) throws Exception {
        if(response.isSuccess()) {
            // The cast assumes this call's data is a SituationOfCompletionModel.
            callback.onCompletionSuccess((SituationOfCompletionModel) response.getData());
        } else {
            callback.getNetFail();
        }
    }

    private static void onCompletionError(CompletionCallback callback, Throwable e) throws Exception {
        callback.getNetFail();
    }

    // 删除作业
    public void deleteMathTask(String id , TaskCallback callback) {
        // A successful deletion is reported with the server's HonorResult through onDeleteSuccess
        // on the same TaskCallback used for the list.
        Disposable subscribe = NetWorkManager.getInstance().getRestAPI(MathHomeworkApi.class)
                .deleteTask("deleteMMathTask" , id)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onDeleteResult(callback, response), e -> onDeleteError(callback , e));
        disposables.add(subscribe);
    }

    private static void onDeleteResult(TaskCallback callback, Response response) throws Exception {
        if(response.isSuccess()) {
            callback.onDeleteSuccess((HonorResult) response.getData());
        } else {
            callback.getNetFail();
        }
    }

    /**
     * As with the other error handlers, the cause is ignored and only getNetFail is signalled.
     */
    private static void onDeleteError(TaskCallback callback, Throwable e) throws Exception {
        callback.getNetFail();
    }
}
