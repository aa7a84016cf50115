/*
 * Loads and saves one class's details over the network for a GradeClassView. Each call builds a
 * TeacherWorkApi request, runs the shared result transformer and schedulers, and reports to the
 * view given at construction. Every subscription is added to compositeDisposable so the base
 * presenter holds them for release. Errors from either call go to getNetFail.
 */
package com.belneren.mexueteacher.classes.presenter;

import io.reactivex.disposables.Disposable;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.classes.api.TeacherWorkApi;
import com.belneren.mexueteacher.classes.callback.GradeClassView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

public class ClassDetailPresenter extends BasePresenter {

	private GradeClassView service;

	public ClassDetailPresenter(GradeClassView service) {
		this.service = service;
	}

	/**
	 * classId and subId select the class; the response is passed whole to onGradeClassesLoaded
	 * without a code check.
	 */
	public void loadDetail(String classId, String subId) {
		NetWorkManager.getInstance();
		Disposable disposable = NetWorkManager
				.getRestAPI(TeacherWorkApi.class)
				.getGradeName(classId, subId)
				.compose(ResponseTransformer.handleResult())
				.compose(schedulerProvider.applySchedulers())
				.subscribe(this::onDetailLoaded, this::onDetailFailed);
		compositeDisposable.add(disposable);
	}

	private void onDetailLoaded(Response response) throws Exception {
		service.onGradeClassesLoaded(response);
	}

	private void onDetailFailed(Throwable e) throws Exception {
		service.getNetFail();
	}

	/**
	 * json carries the data to send for classId; the raw response on completion is reported
	 * through onEmptyResult.
	 */
	public void saveDetail(String classId, String json) {
		NetWorkManager.getInstance();
		Disposable disposable = NetWorkManager
				.getRestAPI(TeacherWorkApi.class)
				.addClass(classId, json)
				.compose(ResponseTransformer.handleResult())
				.compose(schedulerProvider.applySchedulers())
				.subscribe(response -> onSaveDone(response),
						e -> onSaveFailed(e));
		compositeDisposable.add(disposable);
	}

	private void onSaveDone(Response response) throws Exception {
		service.onEmptyResult(response);
	}

	private void onSaveFailed(Throwable e) throws Exception {
		service.getNetFail();
	}

}
