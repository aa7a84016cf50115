/*
 * Drives the process comment screen through a RemindPointsView: loadRemindPoints fetches the
 * growth points to choose from, and addProcessComment sends a comment for the given students. Each
 * request passes through ResponseTransformer and the inherited scheduler provider, and its
 * Disposable joins the inherited compositeDisposable. Server-side failures call getNetFail with
 * the message, thrown errors call it without one.
 */
package com.belneren.mexueteacher.redflower.presenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;
import com.belneren.mexueteacher.redflower.bean.FlowerRemindPointsResponse;
import com.belneren.mexueteacher.redflower.callback.RemindPointsView;
import com.belneren.mexueteacher.redflower.evaluate.EvaluateApi;

public class ProcessCommentPresenter extends BasePresenter{
	private RemindPointsView view;
	

	public ProcessCommentPresenter(RemindPointsView view) {
		this.view = view;
	}
	
	public void loadRemindPoints() {
		NetWorkManager.getInstance();
		Disposable subscription = NetWorkManager.getRestAPI(EvaluateApi.class)
				.getProcessPoints("processCommentList")
				.compose(ResponseTransformer.handleResult())
				.compose(this.schedulerProvider.applySchedulers())
				.subscribe((Consumer<Response>) response -> handleRemindPoints(response),
						(Consumer<Throwable>) throwable -> handleRemindPointsError(throwable));
		compositeDisposable.add(subscription);
	}

	private void handleRemindPoints(Response pointsResult) throws Exception{
		// Reaches the view only when the flag is set and both the data, cast to
		// FlowerRemindPointsResponse, and its result are non-null.
		if (pointsResult.isSuccess()&&pointsResult.getData()!=null&&((FlowerRemindPointsResponse) pointsResult.getData()).getResult()!=null) {
			view.onRemindPointsLoaded(((FlowerRemindPointsResponse) pointsResult.getData()).getResult());
		}else {
			view.getNetFail(pointsResult.getMsg());
		}
	}
	
	private void handleRemindPointsError(Throwable throwable) throws Exception{
		view.getNetFail();
	}
	
	
	/**
	 * All four values go unchanged into the request; studentList and pointTags are single strings,
	 * so any joining of several ids happens in the caller.
	 */
	public void addProcessComment(String studentList, final String commentId, String growthPointContent, String pointTags) {
		NetWorkManager.getInstance();
		Disposable subscription = NetWorkManager.getRestAPI(EvaluateApi.class)
				.giveRedFlower("addProcessComment",studentList, commentId, growthPointContent, pointTags)
				.compose(ResponseTransformer.handleResult())
				.compose(this.schedulerProvider.applySchedulers())
				.subscribe((Consumer<Response>) result -> handleAddCommentResult(result),
						(Consumer<Throwable>) throwable -> handleAddCommentError(throwable));
		compositeDisposable.add(subscription);
	}

	
	private void handleAddCommentResult(Response result) throws Exception{
		// Unlike the points handler, only the success flag is checked, and the whole Response
		// reaches the view.
		if (result.isSuccess()) {
			view.onPublishResult(result);
		}else {
			view.getNetFail(result.getMsg());
		}
	}
	
	private void handleAddCommentError(Throwable throwable) throws Exception{
		view.getNetFail();
	}
	

}
