/*
 * Sends an upload request for a recording and reports the outcome to an AudioUploadResultView.
 * uploadFile passes the "upload" action with a title, duration and BGMid to
 * CommentService.uploadPrintRecord, applies the shared transformer and schedulers, and stores the
 * subscription in compositeDisposable. When isSuccess is true, the whole Response, not just its
 * UpLoadAudioResponse data, goes to onAudioUploadResult, so the view reads the result code and
 * QRUrl itself. Otherwise, the server's message or a bare getNetFail reports the failure.
 */
package com.belneren.mexueteacher.languagesumming.presenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.languagesumming.api.CommentService;
import com.belneren.mexueteacher.languagesumming.bean.UpLoadAudioResponse;
import com.belneren.mexueteacher.languagesumming.contract.AudioUploadResultView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

public class UploadPresenter extends BasePresenter {

    private AudioUploadResultView view;

    public UploadPresenter(AudioUploadResultView view) {
        this.view = view;
    }

    /**
     * Only these three strings are sent. No file path or bytes appear in this call, and duration
     * and BGMid are passed as strings without validation.
     */
    public void uploadFile(String title, String duration, String BGMid){
        Disposable subscription =
                NetWorkManager.getInstance()
                        .getRestAPI(CommentService.class)
                        .uploadPrintRecord("upload",title,duration,BGMid)
                        .compose(ResponseTransformer.<UpLoadAudioResponse>handleResult())
                        .compose(rxSchedulerHelper.<Response<UpLoadAudioResponse>>applySchedulers())
                        .subscribe(new Consumer<Response<UpLoadAudioResponse>>() {
                               @Override
                               public void accept(Response<UpLoadAudioResponse> response) throws Exception {
                                   handleUploadResponse(response);
                               }
                           },
                        new Consumer<Throwable>() {
                          @Override
                          public void accept(Throwable throwable) throws Exception {
                              handleUploadError(throwable);
                          }
                        });
        compositeDisposable.add(subscription);
    }

    private void handleUploadResponse(Response<UpLoadAudioResponse> response) throws Exception {
        if(response.isSuccess()){
            view.onAudioUploadResult(response);
        }else{
            // An unsuccessful response still carries a message, which is shown in place of the
            // upload result.
            view.getNetFail(response.getMsg());
        }
    }

    /**
     * Stream errors reach the view with no message, and the throwable is discarded.
     */
    private void handleUploadError(Throwable e) throws Exception {
        view.getNetFail();
    }
}
