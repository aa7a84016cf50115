/*
 * Requests the "articleShow" action and forwards the reply to an AudioUploadView. loadArticle
 * builds the call through the shared NetWorkManager, passes it through
 * ResponseTransformer.handleResult and the scheduler helper from BasePresenter, and sends each
 * outcome to one of two private handlers. The success path does not check isSuccess: any Response
 * that reaches the subscriber goes straight to onAudioUploaded.
 */
package com.belneren.mexueteacher.languagesumming.presenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.languagesumming.api.CommentService;
import com.belneren.mexueteacher.languagesumming.contract.AudioUploadView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

public class ArticlePresenter extends BasePresenter {

    private AudioUploadView view;

    public ArticlePresenter(AudioUploadView view){
        this.view = view;
    }

    public void loadArticle(){
        // The resulting subscription is added to the inherited compositeDisposable. That lets it
        // be disposed together with the presenter's other requests.
        Disposable subscription = NetWorkManager.getInstance()
                .getRestAPI(CommentService.class)
                .fetchUploadAudio("articleShow")
                .compose(ResponseTransformer.handleResult())
                .compose(rxSchedulerHelper.applySchedulers())
                .subscribe(new Consumer<Response>() {

                    @Override
                    public void accept(Response articleDetailResponse) throws Exception {
                        handleArticleResponse(articleDetailResponse);
                    }
                },new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleArticleError(throwable);
                    }
                });
        compositeDisposable.add(subscription);
    }

    private void handleArticleResponse(Response articleDetailResponse) throws Exception {
        // Passes the whole untyped Response on, so the view must read its status and data itself.
        view.onAudioUploaded(articleDetailResponse);
    }

    /**
     * Every error from the chain ends in the no-argument getNetFail. The throwable is never
     * inspected or passed on.
     */
    private void handleArticleError(Throwable e) throws Exception {
        view.getNetFail();
    }


}
