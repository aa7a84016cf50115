/*
 * Fetches the subject list for a SubjectListView. loadSubjects builds the request, applies the
 * shared result and scheduler transformers, and keeps the subscription in compositeDisposable. The
 * handler treats code "0" as success and casts the payload to SubjectList. Other codes and request
 * errors go to getNetFail.
 */
package com.belneren.mexueteacher.classes.presenter;

import io.reactivex.disposables.Disposable;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.classes.api.TeacherWorkApi;
import com.belneren.mexueteacher.classes.bean.SubjectList;
import com.belneren.mexueteacher.classes.callback.SubjectListView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

public class SubjectListPresenter extends BasePresenter {

	/**
	 * Set by the constructor; loadSubjects reports to the view passed as its argument instead.
	 */
	private SubjectListView subjectService;

	public SubjectListPresenter(SubjectListView subjectService) {
		this.subjectService = subjectService;
	}

	public void loadSubjects(final SubjectListView subjectListCallback) {
		NetWorkManager.getInstance();
		Disposable disposable = NetWorkManager
				.getRestAPI(TeacherWorkApi.class)
				.getSubject()
				.compose(ResponseTransformer.handleResult())
				.compose(this.schedulerProvider.applySchedulers())
				.subscribe(response -> onSubjectsLoaded(subjectListCallback, response),
						e -> onSubjectsFailed(subjectListCallback, e));
		compositeDisposable.add(disposable);
	}

	private static void onSubjectsLoaded(SubjectListView subjectListCallback, Response response) throws Exception {
		// For example, code "0" delivers the list, while any other code delivers only getNetFail.
		if("0".equals(response.getCode())){
			SubjectList data = (SubjectList) response.getData();
			subjectListCallback.onSubjectsLoaded(data);
		}else{
			subjectListCallback.getNetFail();
		}
	}

	private static void onSubjectsFailed(SubjectListView subjectListCallback, Throwable e) throws Exception {
		subjectListCallback.getNetFail();
	}
}
