package com.belneren.mexueteacher.redflower.presenter;

import c.a.c.c_2;
import c.a.f.g_2;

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
	
	/**
	 * Requests the comment list for one teacher and student. The result goes to
	 * onEvaluateTeachResult and failures go to getNetFail.
	 */
	public void loadCommentList(String teacherId,String studentId) {
		c_2 subscription = NetWorkManager.getRestAPI(EvaluateApi.class)
				.getEvaluateTeachData("processCommentList", teacherId,studentId)
				.a(ResponseTransformer.handleResult())
				.a(schedulerProvider.applySchedulers())
				.b((g_2<Response>) response -> handleCommentList(response),
						(g_2<Throwable>) throwable -> handleCommentListError(throwable));
		compositeDisposable.a(subscription);
	}

	private void handleCommentList(Response response) throws Exception{
		// The success flag alone is not enough. Data and its result must both be non-null,
		// otherwise the server message is shown.
		if (response.isSuccess()&&response.getData()!=null&&((EvaluateTeachData) response.getData()).getResult()!=null) {
			view.onEvaluateTeachResult(((EvaluateTeachData) response.getData()).getResult());
		}else {
			view.getNetFail(response.getMsg());
		}
	}
	
	private void handleCommentListError(Throwable throwable) throws Exception{
		// Transport errors carry no server message, so the no-argument getNetFail is used.
		view.getNetFail();
	}

}
