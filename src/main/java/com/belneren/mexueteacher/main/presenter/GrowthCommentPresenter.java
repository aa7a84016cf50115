/*
 * Runs the write actions on a growth post and its records: like, comment, delete post, remove a
 * record, remove a comment, plus a student report query. Each is one GrowthCommentApi call whose
 * first argument names the server action. Every request has the same shape: build the call,
 * compose the response and scheduler transformers, subscribe a success and an error handler, and
 * add the Disposable to the inherited compositeDisposable. Success handlers check
 * result.isSuccess() and otherwise pass the server's message to getNetFail(msg). Error handlers
 * call getNetFail() with no message.
 */
package com.belneren.mexueteacher.main.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.main.api.GrowthCommentApi;
import com.belneren.mexueteacher.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexueteacher.main.callback.GrowthCommentView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class GrowthCommentPresenter extends BasePresenter {
    private GrowthCommentView view;

    public GrowthCommentPresenter(GrowthCommentView view) {
        this.view = view;
    }

    /**
     * A like is sent as the praiseGrowth "like" action with the record id and the growth id. A
     * successful Response is handed to onPraiseResult unchanged.
     */
    public void likeComment(String id, String growthId) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(GrowthCommentApi.class).praiseGrowth("like", id, growthId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> GrowthCommentPresenter.this.onLikeCommentResponse(response), (Consumer<Throwable>) e -> GrowthCommentPresenter.this.onLikeCommentError(e));
        compositeDisposable.add(disposable);
    }

    /**
     * RxJava 2's lambda observer routes an exception thrown from a success consumer to the error
     * consumer. An exception here therefore ends in onLikeCommentError and does not crash the
     * stream.
     */
    private void onLikeCommentResponse(Response result) throws Exception {
        if(result.isSuccess()){
            view.onPraiseResult(result);
        } else {
            view.getNetFail(result.getMsg());
        }
    }

    private void onLikeCommentError(Throwable error) throws Exception {
        // 操作失败
        view.getNetFail();
    }

    /**
     * All five arguments are forwarded in order after the action string "comment", so the argument
     * order here must match GrowthCommentApi.addComment.
     */
    public void addComment(String growthId, String commentStr, String replayTo, String replayName, String replayUsrName) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthCommentApi.class).addComment("comment", growthId, commentStr, replayTo, replayName, replayUsrName)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> GrowthCommentPresenter.this.onAddCommentResponse(response), (Consumer<Throwable>) e -> GrowthCommentPresenter.this.onAddCommentError(e));
        compositeDisposable.add(disposable);
    }

    private void onAddCommentResponse(Response result) throws Exception {
        // Success alone is not enough: a success with null data also goes to getNetFail(msg), so
        // showCommentPraise never receives null. Data of another type would fail the cast and
        // reach onAddCommentError through RxJava's error routing.
        if(result.isSuccess() && null != result.getData()){
            view.showCommentPraise((GrowthCommentPraiseBean)result.getData());
        } else {
            view.getNetFail(result.getMsg());
        }
    }

    private void onAddCommentError(Throwable error) throws Exception {
        view.getNetFail();
    }

    // 删除文章

    public void removeItem(String growthId) {
        // Sends the "remove" action of deleteGrowth with only the growth id. Success goes to
        // onDeleteResult, and a non-success answer passes the server message on.
        Disposable disposable = NetWorkManager.getRestAPI(GrowthCommentApi.class).deleteGrowth("remove", growthId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> GrowthCommentPresenter.this.onRemoveItemResponse(response), (Consumer<Throwable>) e -> GrowthCommentPresenter.this.onRemoveItemError(e));
        compositeDisposable.add(disposable);
    }

    private void onRemoveItemResponse(Response result) throws Exception {
        if(result.isSuccess()){
            view.onDeleteResult(result);
        } else {
            view.getNetFail(result.getMsg());
        }
    }

    private void onRemoveItemError(Throwable error) throws Exception {
        // 操作失败
        view.getNetFail();
    }

    // 删除评论，赞
    public void removeRecord(String id, String type, String growthId, String recordUserId){
        // Uses reportGrowth with the "remove" action and four strings forwarded as given,
        // including the type. Success is delivered through onReplyResult.
        Disposable disposable = NetWorkManager.getRestAPI(GrowthCommentApi.class).reportGrowth("remove", id, type, growthId, recordUserId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> GrowthCommentPresenter.this.onRemoveRecordResponse(response), (Consumer<Throwable>) e -> GrowthCommentPresenter.this.onRemoveRecordError(e));
        compositeDisposable.add(disposable);
    }

    private void onRemoveRecordResponse(Response result) throws Exception {
        if(result.isSuccess()){
            view.onReplyResult(result);
        } else {
            view.getNetFail(result.getMsg());
        }
    }

    private void onRemoveRecordError(Throwable error) throws Exception {
        // 操作失败
        view.getNetFail();
    }

    // 查询学生点评
    public void fetchStudentReport(String userId, String schoolId, String classId, String studentId){
        // Shares the reportGrowth endpoint with removeRecord and differs only in the
        // "studentreport" action. Here the four argument positions carry the user, school, class
        // and student ids. A successful result is delivered through onCancelPraiseResult.
        Disposable disposable = NetWorkManager.getRestAPI(GrowthCommentApi.class).reportGrowth("studentreport", userId, schoolId, classId, studentId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> GrowthCommentPresenter.this.onFetchStudentReportResponse(response), (Consumer<Throwable>) e -> GrowthCommentPresenter.this.onFetchStudentReportError(e));
        compositeDisposable.add(disposable);
    }
    private void onFetchStudentReportResponse(Response result) throws Exception {
        if(result.isSuccess()){
            view.onCancelPraiseResult(result);
        } else {
            view.getNetFail(result.getMsg());
        }
    }
    private void onFetchStudentReportError(Throwable error) throws Exception {
        // 操作失败
        view.getNetFail();
    }

    public void removeComment(String id, String growthId) {
        // Removes a single comment through the "removeComment" action of deleteComment. Success is
        // delivered through onReportResult.
        Disposable disposable = NetWorkManager.getRestAPI(GrowthCommentApi.class).deleteComment("removeComment", id, growthId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> GrowthCommentPresenter.this.onRemoveCommentResponse(response), (Consumer<Throwable>) e -> GrowthCommentPresenter.this.onRemoveCommentError(e));
        compositeDisposable.add(disposable);
    }

    private void onRemoveCommentResponse(Response result) throws Exception {
        if(result.isSuccess()){
            view.onReportResult(result);
        } else {
            view.getNetFail(result.getMsg());
        }
    }

    private void onRemoveCommentError(Throwable error) throws Exception {
        // 操作失败
        view.getNetFail();
    }
}
