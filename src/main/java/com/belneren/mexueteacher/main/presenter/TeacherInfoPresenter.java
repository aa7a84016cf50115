/*
 * Fetches the teacher's birthday and message-centre information through InformApi and passes the
 * data to a BirthdayPushView. The request uses the shared handleResult and applySchedulers chain,
 * and the subscription is kept in the inherited disposables.
 */
package com.belneren.mexueteacher.main.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.main.api.InformApi;
import com.belneren.mexueteacher.main.bean.BirthdayAndPushMessageInfo;
import com.belneren.mexueteacher.main.callback.BirthdayPushView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 各种生日信息和消息中心的信息
 */
public class TeacherInfoPresenter extends BasePresenter {

    private BirthdayPushView view;

    /**
     * Instantiates a new Teacher info presenter.
     *
     * @param view the view
     */
    public TeacherInfoPresenter(BirthdayPushView view) {
        this.view = view;
    }

    /**
     * Load teacher info.
     */
    public void loadTeacherInfo() {
        // The fixed action name is the only argument sent.
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(InformApi
                .class).getInformMessages("getTeacherIHInfo").compose(ResponseTransformer
                .<BirthdayAndPushMessageInfo>handleResult()).
                compose(this.schedulerProvider.<Response<BirthdayAndPushMessageInfo>>applySchedulers()).subscribe(new Consumer<Response<BirthdayAndPushMessageInfo>
                        >() {
            @Override
            public void accept(Response<BirthdayAndPushMessageInfo> info) throws Exception {
                onInfoLoaded(info);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onInfoFailed(throwable);
            }

        });

        disposables.add(disposable);
    }

    /**
     * The null check guards against a missing response before isSuccess is read.
     */
    private void onInfoLoaded(Response<BirthdayAndPushMessageInfo> info) throws Exception {

        // The data is shown only when the response is a success.
        if (info != null && info.isSuccess()) {
            view.showBirthdayInfo(info.getData());
        }

    }

    /**
     * Errors stop here and the view gets no callback, so nothing is shown for a failed load.
     */
    private static void onInfoFailed(Throwable throwable) throws Exception {
    }
}
