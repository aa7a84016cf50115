package com.belneren.mexueteacher.base;

import com.belneren.mexueteacher.network.schedulers.BaseSchedulerProvider;
import com.belneren.mexueteacher.network.schedulers.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the presenters: keeps the subscriptions of the requests it started, so that the screen can
 * drop them when it goes away, and the schedulers the requests run on. The presenters name both under
 * several names; each name is the same object.
 */
public class BasePresenter {

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    protected CompositeDisposable disposables = compositeDisposable;
    protected CompositeDisposable subscriptions = compositeDisposable;

    public BaseSchedulerProvider schedulerProvider = SchedulerProvider.getInstance();
    protected BaseSchedulerProvider schedulers = schedulerProvider;
    protected BaseSchedulerProvider schedulerHelper = schedulerProvider;
    protected BaseSchedulerProvider rxSchedulerHelper = schedulerProvider;

    public void detachView() {
        compositeDisposable.clear();
    }

    public void detach() {
        compositeDisposable.clear();
    }
}
