/*
 * Supports reminding parents about homework. It loads a user's unread homework list and the
 * students of a class who have not committed, and sends a reminder to one parent or to all parents
 * of a class. Every request goes through MainApi with an action string, composes the response and
 * scheduler transformers, and adds its Disposable to the inherited compositeDisposable. The two
 * loads pass data to the view without an isSuccess() check. The two reminders do check it and show
 * a fixed failure text.
 */
package com.belneren.mexueteacher.main.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.main.api.MainApi;
import com.belneren.mexueteacher.main.bean.UnCommitBeanList;
import com.belneren.mexueteacher.main.bean.UnReadListBean;
import com.belneren.mexueteacher.main.callback.UnreadMessageView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ParentRemindPresenter extends BasePresenter {
    private UnreadMessageView view;

    public ParentRemindPresenter(UnreadMessageView view) {
        this.view = view;
    }

    public void loadUnReadHomework(String userId) {

        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MainApi.class)
                .getUnReadList("getUnReadHomework",userId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> ParentRemindPresenter.this.onLoadUnReadHomeworkResponse(response), (Consumer<Throwable>) e -> ParentRemindPresenter.this.onLoadUnReadHomeworkError(e));
        compositeDisposable.add(disposable);

    }

    /**
     * The inner result list is unwrapped from UnReadListBean. If getData() is null, the
     * getResult() call throws NullPointerException, which RxJava 2 hands to
     * onLoadUnReadHomeworkError, so the view sees getNetFail().
     */
    private void onLoadUnReadHomeworkResponse(Response result) throws Exception {
        view.showReadStatus(((UnReadListBean)result.getData()).getResult());
    }

    private void onLoadUnReadHomeworkError(Throwable error) throws Exception {
        view.getNetFail();
    }

    public void loadUnCommitStudents(String classId) {

        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MainApi.class)
                .getUnCommitList("findUnCommitStudentList",classId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> ParentRemindPresenter.this.onLoadUnCommitStudentsResponse(response), (Consumer<Throwable>) e -> ParentRemindPresenter.this.onLoadUnCommitStudentsError(e));
        compositeDisposable.add(disposable);
    }

    private void onLoadUnCommitStudentsResponse(Response result) throws Exception {
        // The cast UnCommitBeanList is passed whole, including a null data value, since no check
        // is made.
        view.showUncommitted((UnCommitBeanList) result.getData());
    }

    private void onLoadUnCommitStudentsError(Throwable error) throws Exception {
        view.getNetFail();
    }

    public void remindParent(String classId, String userName) {
        // Sends the class id and the user name with the "remindParent" action through
        // signHomeworkByParent.
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MainApi.class)
                .signHomeworkByParent("remindParent",classId,userName)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> ParentRemindPresenter.this.onRemindParentResponse(response), (Consumer<Throwable>) e -> ParentRemindPresenter.this.onRemindParentError(e));
        compositeDisposable.add(disposable);
    }

    private void onRemindParentResponse(Response result) throws Exception {
        // Success is signalled by showLoading(). Failure shows the fixed text 提醒失败 instead of the
        // server message, and remindAllParents does the same.
        if(result.isSuccess()) {
            view.showLoading();
        }else{
            view.getNetFail("提醒失败");
        }
    }

    private void onRemindParentError(Throwable error) throws Exception {
        view.getNetFail();
    }

    public void remindAllParents(String classId) {
        // Covers every parent of the class with one "remindAllParent" request, sent through
        // confirmHomework.
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MainApi.class)
                .confirmHomework("remindAllParent",classId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> ParentRemindPresenter.this.onRemindAllParentsResponse(response), (Consumer<Throwable>) e -> ParentRemindPresenter.this.onRemindAllParentsError(e));
        compositeDisposable.add(disposable);
    }

    private void onRemindAllParentsResponse(Response result) throws Exception {
        // Unlike remindParent, a successful all-parent reminder is signalled by hideLoading().
        if(result.isSuccess()){
            view.hideLoading();
        } else {
            view.getNetFail("提醒失败");
        }
    }

    private void onRemindAllParentsError(Throwable error) throws Exception {
        view.getNetFail();
    }
}
