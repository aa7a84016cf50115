/*
 * Drives a comment screen through three independent server calls: loading comment templates of a
 * given type, loading a head teacher's comment for one child, and saving a new comment. Each
 * public method names its action on CommentService, applies ResponseTransformer.handleResult and
 * the BasePresenter schedulers, and stores the subscription in compositeDisposable. All results
 * reach the same CommentView. A response with isSuccess true goes to the matching callback, one
 * with isSuccess false goes to getNetFail with the server's message, and a thrown error goes to
 * getNetFail with no message. The three calls share no state and can run in any order.
 */
package com.belneren.mexueteacher.languagesumming.presenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.languagesumming.api.CommentService;
import com.belneren.mexueteacher.languagesumming.bean.CommentInfoResponse;
import com.belneren.mexueteacher.languagesumming.bean.CommentTemplatesResponse;
import com.belneren.mexueteacher.languagesumming.contract.CommentView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

public class CommentPresenter extends BasePresenter {

    private CommentView view;

    public CommentPresenter(CommentView view) {
        this.view = view;
    }

    /**
     * type is sent as its decimal string, so 3 becomes "3". No range check is done here.
     */
    public void loadCommentTemplates(int type){
        Disposable subscription = NetWorkManager.getInstance()
                .getRestAPI(CommentService.class)
                .fetchCommentTemplates("getCommentTemplates", String.valueOf(type))
                .compose(ResponseTransformer.<CommentTemplatesResponse>handleResult())
                .compose(rxSchedulerHelper.<Response<CommentTemplatesResponse>>applySchedulers())
                .subscribe(new Consumer<Response<CommentTemplatesResponse>>() {
                    @Override
                    public void accept(Response<CommentTemplatesResponse> response) throws Exception {
                        handleTemplatesResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleTemplatesError(throwable);
                    }
                });
        compositeDisposable.add(subscription);
    }

    private void handleTemplatesResponse(Response<CommentTemplatesResponse> response) throws Exception {
        // An unsuccessful response keeps the server's message for the view. A stream error, routed
        // to handleTemplatesError, carries none.
        if(response.isSuccess()) view.onCommentTemplatesLoaded(response.getData());
        else view.getNetFail(response.getMsg());
    }

    private void handleTemplatesError(Throwable e) throws Exception {
        view.getNetFail();
    }

    /**
     * The four ids follow the action name in the order userid, childId, classId, schId. None of
     * them is checked for null or empty before sending.
     */
    public void requestHeadTeacherComment(String userid , String childId, String classId, String schId){
        Disposable subscription = NetWorkManager.getInstance()
                .getRestAPI(CommentService.class)
                .fetchCommentInfo("headTeacherCommentOne",userid,childId,classId,schId)
                .compose(ResponseTransformer.<CommentInfoResponse>handleResult())
                .compose(rxSchedulerHelper.<Response<CommentInfoResponse>>applySchedulers())
                .subscribe(new Consumer<Response<CommentInfoResponse>>() {
                    @Override
                    public void accept(Response<CommentInfoResponse> response) throws Exception {
                        handleCommentInfoResponse(response);
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleCommentInfoError(throwable);
                    }
                });
        // Each call adds its own subscription. Calling the method twice starts two requests, and
        // both results reach the view.
        compositeDisposable.add(subscription);
    }

    private void handleCommentInfoResponse(Response<CommentInfoResponse> response) throws Exception{
        if(response.isSuccess()) view.onCommentInfoLoaded(response.getData());
        else view.getNetFail(response.getMsg());
    }

    private void handleCommentInfoError(Throwable e) throws Exception{
        view.getNetFail();
    }

    /**
     * The eight values follow "saveComment" in this exact order. Because all of them are strings,
     * swapping two arguments still compiles but sends the wrong data.
     */
    public void saveComment(String stuId , String stuName, String imgUrl, String content , String backgroundMusic,
                            String duration, String bgmTag, String activityId){
        Disposable subscription = NetWorkManager.getInstance()
                .getRestAPI(CommentService.class)
                .submitComment("saveComment",stuId,stuName,imgUrl,content,backgroundMusic,duration,bgmTag,activityId)
                .compose(ResponseTransformer.<EmptyBean>handleResult())
                .compose(rxSchedulerHelper.<Response<EmptyBean>>applySchedulers())
                .subscribe(new Consumer<Response<EmptyBean>>() {
                    @Override
                    public void accept(Response<EmptyBean> response) throws Exception {
                        handleSaveResponse(response);
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleSaveError(throwable);
                    }
                });
        compositeDisposable.add(subscription);
    }

    private void handleSaveResponse(Response<EmptyBean> response) throws Exception{
        // The payload is typed EmptyBean, so this callback mainly signals that the save went
        // through.
        if(response.isSuccess()) view.onCommentSubmitted(response.getData());
        else view.getNetFail(response.getMsg());
    }

    /**
     * The throwable is not inspected, so the view cannot tell one kind of failure from another.
     */
    private void handleSaveError(Throwable e) throws Exception{
        view.getNetFail();
    }
}
