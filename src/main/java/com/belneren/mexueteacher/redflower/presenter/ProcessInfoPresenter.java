/*
 * Fetches the teacher's process info list one page at a time for a FlowerRemindView.
 * loadProcessInfoList sends school, user and paging values as strings, and the reply passes
 * through ResponseTransformer and the inherited scheduler provider before reaching one of two
 * handlers.
 */
package com.belneren.mexueteacher.redflower.presenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;
import com.belneren.mexueteacher.redflower.bean.FlowerRemindResponse;
import com.belneren.mexueteacher.redflower.callback.FlowerRemindView;
import com.belneren.mexueteacher.redflower.evaluate.EvaluateApi;

public class ProcessInfoPresenter extends BasePresenter{
	private FlowerRemindView view;
	

	public ProcessInfoPresenter(FlowerRemindView view) {
		this.view = view;
	}
	
	public void loadProcessInfoList(int schoolId,String userId,int skipNum) {
		Disposable subscription = NetWorkManager.getRestAPI(EvaluateApi.class)
				.getFlowerRemindList("teacherProcessInfoList",String.valueOf(schoolId),userId, String.valueOf(skipNum), String.valueOf(10))
				.compose(ResponseTransformer.handleResult())
				.compose(this.schedulerProvider.applySchedulers())
				.subscribe((Consumer<Response>) response -> handleProcessInfoList(response),
						(Consumer<Throwable>) throwable -> handleProcessInfoListError(throwable));
		compositeDisposable.add(subscription);
	}

	private void handleProcessInfoList(Response pointsResult) throws Exception{
		// The nested result is not checked here, so the view may receive a FlowerRemindResponse
		// whose getResult is null.
		if (pointsResult.isSuccess()&&pointsResult.getData()!=null) {
			view.onFlowerRemindResult((FlowerRemindResponse) pointsResult.getData());
		}else {
			view.getNetFail(pointsResult.getMsg());
		}
	}
	
	private void handleProcessInfoListError(Throwable throwable) throws Exception{
		view.getNetFail();
	}

}
