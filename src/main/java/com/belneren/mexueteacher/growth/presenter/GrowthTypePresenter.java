/*
 * Sends a filled PublishGrowthBean to the publish method in one request and tells the
 * PublishGrowthCallback the outcome. On success it calls onPublishResponse with the whole
 * response; an unsuccessful reply gives getNetFail with the server's message, and a transport
 * error gives getNetFail().
 */
package com.belneren.mexueteacher.growth.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.callback.PublishGrowthCallback;
import com.belneren.mexueteacher.growth.bean.PublishGrowthBean;
import com.belneren.mexueteacher.main.api.GrowthApi;
import com.belneren.mexueteacher.response.PublishGrowthResponse;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Publishes a growth record (growth?m=publish) from what the publish screen filled in.
 */
public class GrowthTypePresenter extends BasePresenter {
    private PublishGrowthCallback view;

    public GrowthTypePresenter(PublishGrowthCallback view) {
        this.view = view;
    }

    /**
     * Nothing is uploaded here: picture ids and video fields are passed on exactly as the bean
     * holds them. growthType goes out as text, the client type is fixed to "android", and the two
     * arguments after the channel are always null.
     */
    public void publishGrowth(PublishGrowthBean bean) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthApi.class).publishGrowth("publish", String.valueOf(bean.getGrowthType()), bean.getTagIds(), "android",
                        bean.getContent(), bean.getActivitysId(), bean.getActivitysName(), bean.getChannel(), null, null,
                        bean.getImgIds(), bean.getViewImgIds(), bean.getVideoUrl(), bean.getCompressedVideoUrl(),
                        bean.getVideoDuration(), bean.getVideoWH(), bean.getIsPrivate(), bean.getClassIds())
                .compose(ResponseTransformer.<PublishGrowthResponse>handleResult())
                .compose(schedulerProvider.<Response<PublishGrowthResponse>>applySchedulers())
                .subscribe(new Consumer<Response<PublishGrowthResponse>>() {
                    @Override
                    public void accept(Response<PublishGrowthResponse> response) throws Exception {
                        // Only the success flag is checked here; the response's contents are left
                        // to the view.
                        if (response.isSuccess()) {
                            view.onPublishResponse(response);
                        } else {
                            view.getNetFail(response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors reach the view without a message.
                        view.getNetFail();
                    }
                });
        compositeDisposable.add(disposable);
    }

}
