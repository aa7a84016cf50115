/*
 * Drives the assign-homework screen: it submits a new homework, loads the subject list, and offers
 * a helper that orders uploaded images. Both requests go through MainApi with the same
 * handleResult and applySchedulers chain, and their subscriptions join the inherited disposables.
 * Results return to the AssignHomeworkView: data on success, getNetFail with the server message
 * when a submit is refused, and getNetFail without a message on other failures.
 */
package com.belneren.mexueteacher.main.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.main.api.MainApi;
import com.belneren.mexueteacher.main.bean.AssignHomeworkBean;
import com.belneren.mexueteacher.main.bean.HomeWorkUploadImageBean;
import com.belneren.mexueteacher.main.bean.SubjectListBean;
import com.belneren.mexueteacher.main.callback.AssignHomeworkView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;
import com.belneren.mexueteacher.sharepreferences.UserInformation;

import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 布置作业Presenter
 */
public class HomeworkPresenter extends BasePresenter {

    private AssignHomeworkView view;

    /**
     * Instantiates a new Homework presenter.
     *
     * @param view the view
     */
    public HomeworkPresenter(AssignHomeworkView view) {
        this.view = view;
    }

    /**
     * Submit homework.
     *
     * @param subjectId   the subject id
     * @param relationIds the relation ids
     * @param title       the title
     * @param imageUrls   the image urls
     * @param voiceUrls   the voice urls
     * @param videoUrls   the video urls
     * @param deadLine    the dead line
     * @param isPush      the is push
     * @param isReceive   the is receive
     */
    public void submitHomework(String subjectId, String relationIds, String title, String
            imageUrls, String voiceUrls, String videoUrls, String deadLine, boolean isPush, boolean
                                       isReceive) {
        // The user id comes from the shared UserInformation singleton, not a parameter, so a
        // submit uses whatever id is stored at call time.
        UserInformation userInformation = UserInformation.getInstance();
        // The two booleans are sent as the strings "true" or "false" through concatenation. The
        // other fields pass through unchanged, so the caller must format the id and url strings.
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MainApi
                .class).assignHomework
                ("addHomework", userInformation
                        .getUserId(), subjectId, relationIds, title, imageUrls, voiceUrls,
                        videoUrls, deadLine, isPush + "", isReceive + "").compose
                (ResponseTransformer
                        .<AssignHomeworkBean>handleResult()).
                compose(this.schedulerProvider.<Response<AssignHomeworkBean>>applySchedulers())
                .subscribe(new Consumer<Response<AssignHomeworkBean>
                        >() {
                    @Override
                    public void accept(Response<AssignHomeworkBean> assignHomeworkBeanResponse) throws Exception {
                        onHomeworkSubmitted(assignHomeworkBeanResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onSubmitFailed(throwable);
                    }
                });

        // Kept so the request can be disposed with the presenter's other work.
        disposables.add(disposable);
    }

    private void onHomeworkSubmitted(Response<AssignHomeworkBean> assignHomeworkBeanResponse)
            throws Exception {
        // A reply that arrives but is not a success carries a server message, and that message is
        // shown in place of the generic failure.
        if (assignHomeworkBeanResponse.isSuccess()) {
            view.showAssignHomework(assignHomeworkBeanResponse.getData());
        } else {
            view.getNetFail(assignHomeworkBeanResponse.getMsg());
        }
    }

    /**
     * Transport and transformer errors have no server message, so the overload without a message
     * is used.
     */
    private void onSubmitFailed(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * Load subject classes.
     */
    public void loadSubjectClasses() {

        // Only the action name is sent; the subject request takes no user parameters.
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MainApi
                .class).getSubjectList("getSubjectClasses").compose(ResponseTransformer
                .<SubjectListBean>handleResult()).
                compose(this.schedulerProvider.<Response<SubjectListBean>>applySchedulers()).subscribe(new Consumer<Response<SubjectListBean>>() {
            @Override
            public void accept(Response<SubjectListBean> subjectListBeanResponse) throws Exception {
                onSubjectsLoaded(subjectListBeanResponse);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onSubjectsFailed(throwable);
            }

        });

        disposables.add(disposable);
    }

    private void onSubjectsLoaded(Response<SubjectListBean> subjectListBeanResponse) throws
            Exception {
        if (subjectListBeanResponse.isSuccess()) {
            // The view receives the inner list, not the SubjectListBean wrapper.
            view.showSubjects(subjectListBeanResponse.getData().getList());
        } else {
            // Here an unsuccessful reply and a thrown error look the same to the view.
            view.getNetFail();
        }
    }

    private void onSubjectsFailed(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * Sort by list order list.
     *
     * @param list the list
     * @return the list
     */
    protected List<HomeWorkUploadImageBean> sortByListOrder(List<HomeWorkUploadImageBean> list) {
        // A null list comes back as null instead of throwing.
        if (list == null) {
            return null;
        }
        // Sorts in place by each item's listOrder through compareTo, so the caller's list is
        // reordered and the same instance is returned. Collections.sort is stable, so items with
        // equal order keep their relative position. An item whose listOrder is null would throw
        // from compareTo.
        Collections.sort(list, (homeWorkUploadImageBean, t1) -> homeWorkUploadImageBean.getListOrder()
                .compareTo(t1.getListOrder()));
        return list;
    }
}
