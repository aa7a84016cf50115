/*
 * Requests the ad list for an area code and app type through HomeApi and hands the data to an
 * AdsView. The request follows the same chain as the other presenters: handleResult, then
 * applySchedulers, then a subscription stored in disposables.
 */
package com.belneren.mexueteacher.main.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.main.api.HomeApi;
import com.belneren.sdk.model.GetAdsList;
import com.belneren.mexueteacher.main.callback.AdsView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 广告
 */
public class AdsPresenter extends BasePresenter {


    /**
     * The single receiver of loaded ads, fixed at construction.
     */
    private AdsView view;

    /**
     * Instantiates a new Ads presenter.
     *
     * @param view the view
     */
    public AdsPresenter(AdsView view) {
        this.view = view;
    }


    /**
     * Load ads.
     *
     * @param areaCode the area code
     * @param appType  the app type
     */
    public void loadAds(String areaCode, String appType) {
        // areaCode and appType are passed through unchanged, next to the fixed action name.
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(HomeApi
                .class).getAds("getAdsList", areaCode, appType).compose(ResponseTransformer
                .<GetAdsList>handleResult()).
                compose(schedulerProvider.<Response<GetAdsList>>applySchedulers()).subscribe(new Consumer<Response<GetAdsList>>() {
            @Override
            public void accept(Response<GetAdsList> response) throws Exception {
                onAdsLoaded(response);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onAdsFailed(throwable);
            }

        });

        disposables.add(disposable);
    }

    private void onAdsLoaded(Response<GetAdsList> response) throws Exception {
        // Only a successful response reaches the view, and the view gets just its data, not the
        // wrapper.
        if (response.isSuccess()) {
            view.showAds(response.getData());
        }
    }

    /**
     * Errors end here with no view callback, so a failed load leaves the view untouched.
     */
    private static void onAdsFailed(Throwable throwable) throws Exception {
    }
}
