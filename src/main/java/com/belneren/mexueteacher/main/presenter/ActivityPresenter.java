/*
 * Loads two kinds of activity data for an ActivityView: a recommendation block and a home advert
 * list. Each loader builds a MainApi request through NetWorkManager, runs it through
 * ResponseTransformer.handleResult and the scheduler provider's applySchedulers, and subscribes a
 * success consumer and an error consumer that forward to private handlers. Every subscription is
 * added to the inherited disposables. Successes pass the whole Response to the view without
 * checking isSuccess, and failures call getNetFail.
 */
package com.belneren.mexueteacher.main.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.main.api.MainApi;
import com.belneren.mexueteacher.main.bean.ActionCenterListBean;
import com.belneren.mexueteacher.main.bean.ActionRecommendBean;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;
import com.belneren.mexueteacher.util.AppUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 活动推荐
 */
public class ActivityPresenter extends BasePresenter {

    /**
     * 活动view
     */
    public interface ActivityView extends BaseView2 {
        /**
         * Show recommend.
         *
         * @param recommend the recommend
         */
        void showRecommend(Response<ActionRecommendBean> recommend);

        /**
         * Show activity center.
         *
         * @param recommend the recommend
         */
        void showActivityCenter(Response<ActionCenterListBean> recommend);
    }

    /**
     * Set only by the one-argument constructor. Every handler below calls it.
     */
    private ActivityView view;

    /**
     * Instantiates a new Activity presenter.
     *
     * @param view the view
     */
    public ActivityPresenter(ActivityView view) {
        this.view = view;
    }

    /**
     * Instantiates a new Activity presenter.
     */
    public ActivityPresenter() {
    }

    /**
     * Load activity central.
     */
    public void loadActivityCentral() {
        // The action name and "1.6" are passed to the API as fixed strings.
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MainApi
                .class).getActionRecommend("getActivityCentral", "1.6").compose
                (ResponseTransformer
                        .<ActionRecommendBean>handleResult()).
                compose(schedulerProvider.<Response<ActionRecommendBean>>applySchedulers()).subscribe(new Consumer<Response<ActionRecommendBean>
                        >() {
            @Override
            public void accept(Response<ActionRecommendBean> actionRecommendBeanResponse) throws Exception {
                onCentralLoaded(actionRecommendBeanResponse);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onCentralFailed(throwable);
            }
        });

        // Adding the disposable to the inherited set lets it be disposed together with the
        // presenter's other requests.
        disposables.add(disposable);
    }

    private void onCentralLoaded(Response<ActionRecommendBean> actionRecommendBeanResponse)
            throws Exception {

        // The response reaches the view as it is, status included, so the view decides how to
        // treat an unsuccessful reply.
        view.showRecommend(actionRecommendBeanResponse);

    }

    /**
     * Both network errors and transformer errors end here, and the throwable itself is not passed
     * on.
     */
    private void onCentralFailed(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * Load home advert.
     *
     * @param channel the channel
     */
    public void loadHomeAdvert(int channel) {
        // The channel int becomes a string by concatenation, so channel 2 is sent as "2". The app
        // version name is read from the application context at call time.
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MainApi
                .class).getActionCenterList("getHomeAdvert", "0", AppUtils.getVersionName
                (SampleApplicationLike
                        .mContext), channel + "", "3", "0").compose
                (ResponseTransformer
                        .<ActionCenterListBean>handleResult()).
                compose(schedulerProvider.<Response<ActionCenterListBean>>applySchedulers())
                .subscribe(new Consumer<Response<ActionCenterListBean>
                        >() {
                    @Override
                    public void accept(Response<ActionCenterListBean> actionRecommendBeanResponse) throws Exception {
                        onAdvertLoaded(actionRecommendBeanResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onAdvertFailed(throwable);
                    }
                });

        // Stored like the central request, so both loads share the same disposal.
        disposables.add(disposable);
    }

    private void onAdvertLoaded(Response<ActionCenterListBean> actionRecommendBeanResponse)
            throws Exception {

        // As with the recommendation, no isSuccess check is made before the view gets the
        // response.
        view.showActivityCenter(actionRecommendBeanResponse);

    }

    /**
     * The view gets only the generic failure callback, with no detail from the throwable.
     */
    private void onAdvertFailed(Throwable throwable) throws Exception {
        view.getNetFail();
    }
}
