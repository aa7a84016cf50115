/*
 * Loads the processCommentList data for a teacher and student pair and reports it to an
 * EvaluateTeachView. loadCommentList builds the request, lets ResponseTransformer process the
 * reply and the inherited scheduler provider choose threads, then routes replies to
 * handleCommentList and thrown errors to handleCommentListError.
 */
package com.belneren.mexueteacher.redflower.presenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;
import com.belneren.mexueteacher.redflower.bean.EvaluateTeachData;
import com.belneren.mexueteacher.redflower.callback.EvaluateTeachView;
import com.belneren.mexueteacher.redflower.evaluate.EvaluateApi;

public class EvaluateTeachPresenter extends BasePresenter{
	private EvaluateTeachView view;
	
	public EvaluateTeachPresenter(EvaluateTeachView view) {
		this.view = view;
	}
	
	public void loadCommentList(String teacherId,String studentId) {
		Disposable subscription = NetWorkManager.getRestAPI(EvaluateApi.class)
				.getEvaluateTeachData("processCommentList", teacherId,studentId)
				.compose(ResponseTransformer.handleResult())
				.compose(schedulerProvider.applySchedulers())
				.subscribe((Consumer<Response>) response -> handleCommentList(response),
						(Consumer<Throwable>) throwable -> handleCommentListError(throwable));
		// Registered with the inherited compositeDisposable so it can be disposed along with the
		// presenter's other subscriptions.
		compositeDisposable.add(subscription);
	}

	private void handleCommentList(Response response) throws Exception{
		// Casts data to EvaluateTeachData; a false success flag, null data or null result all go
		// to the failure path with the server message.
		if (response.isSuccess()&&response.getData()!=null&&((EvaluateTeachData) response.getData()).getResult()!=null) {
			view.onEvaluateTeachResult(((EvaluateTeachData) response.getData()).getResult());
		}else {
			view.getNetFail(response.getMsg());
		}
	}
	
	private void handleCommentListError(Throwable throwable) throws Exception{
		view.getNetFail();
	}

}
