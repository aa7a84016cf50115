/*
 * Fetches one album page through GrowthAlbumApi and unwraps and schedules it the same way
 * ChildInfoPresenter does. It gives the view the whole ClassPhotos on success, the server's
 * message on a failed reply, or a bare failure on error. The subscription is kept in
 * compositeDisposable so it can be disposed with the others.
 */
package com.belneren.mexueteacher.growth.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.growth.api.GrowthAlbumApi;
import com.belneren.mexueteacher.growth.bean.ClassPhotos;
import com.belneren.mexueteacher.growth.view.ClassPhotosView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Loads a page of the class album (class?m=getClassPhotos): the months before lastMonth (all when null),
 * row photos a month, column months a page.
 */
public class ClassPhotosPresenter extends BasePresenter {
    private ClassPhotosView view;

    public ClassPhotosPresenter(ClassPhotosView view) {
        this.view = view;
    }

    /**
     * The three values are sent unchanged; the cursor for the next page comes back inside the
     * ClassPhotos passed to showPhotos.
     */
    public void loadClassPhotos(String lastMonth, String row, String column) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthAlbumApi.class).fetchClassPhotos("getClassPhotos", lastMonth, row, column)
                .compose(ResponseTransformer.<ClassPhotos>handleResult())
                .compose(schedulerProvider.<Response<ClassPhotos>>applySchedulers())
                .subscribe(new Consumer<Response<ClassPhotos>>() {
                    @Override
                    public void accept(Response<ClassPhotos> response) throws Exception {
                        if (response.isSuccess()) {
                            // The view gets the whole page, lastMonth included, so it can ask for
                            // the next one.
                            view.showPhotos(response.getData());
                        } else {
                            view.getNetFail(response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error itself is dropped.
                        view.getNetFail();
                    }
                });
        compositeDisposable.add(disposable);
    }

}
