/*
 * Drives four feedback screens from one presenter. Each public method calls TeamFeedBackApi with
 * an action name as the first argument, then runs the call through
 * ResponseTransformer.handleResult and the inherited schedulerHelper, and subscribes two
 * callbacks. The success callback goes to a private handler that checks isSuccess. It then passes
 * the cast data to one view contract, or passes the server message to getNetFail. The error
 * callback calls the no-argument getNetFail. Rank results go to rankView. Course list and delete
 * results go to courseListView, detail to detailView, and class-name and submit results to
 * classNameView.
 */
package com.belneren.mexueteacher.web.presenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;
import com.belneren.mexueteacher.web.api.TeamFeedBackApi;
import com.belneren.mexueteacher.web.bean.TeamFeedBackBean;
import com.belneren.mexueteacher.web.bean.TeamFeedBackRankResponse;
import com.belneren.mexueteacher.web.bean.TeamFeedBackResponse;
import com.belneren.mexueteacher.web.bean.TeamFeedBackShowResponse;
import com.belneren.mexueteacher.web.contract.FeedBackContract;
import com.belneren.mexueteacher.web.contract.FeedBackDetailContract;
import com.belneren.mexueteacher.web.contract.FeedBackEditContract;
import com.belneren.mexueteacher.web.contract.FeedBackRankContract;

public class FeedbackPresenter extends BasePresenter {

    /**
     * Receives results of loadFeedbackCountList only.
     */
    private FeedBackRankContract rankView;

    /**
     * Receives both loadCourseList results and deleteCourse outcomes.
     */
    private FeedBackEditContract courseListView;

    /**
     * Receives loadCourseDetail results only.
     */
    private FeedBackDetailContract detailView;

    /**
     * Receives loadClassName results and submitFeedback outcomes.
     */
    private FeedBackContract classNameView;

    /**
     * A view is only dereferenced when a request that reports to it completes, not here.
     */
    public FeedbackPresenter(FeedBackRankContract rankView, FeedBackEditContract courseListView,
                             FeedBackDetailContract detailView, FeedBackContract classNameView) {
        this.rankView = rankView;
        this.courseListView = courseListView;
        this.detailView = detailView;
        this.classNameView = classNameView;
    }

    /**
     * Requests the feedback count ranking with no parameters beyond the action name.
     */
    public void loadFeedbackCountList() {
        Disposable disposable = NetWorkManager.getRestAPI(TeamFeedBackApi.class)
                .getFeedBackRank("getFeedbackCountList")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerHelper.applySchedulers())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        onRankResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onRankError(throwable);
                    }
                });
        // Stored in the inherited subscriptions so this request is tracked together with the
        // presenter's other calls.
        subscriptions.add(disposable);
    }

    private void onRankResponse(Response response) throws Exception {
        if (response.isSuccess()) {
            // The cast assumes getData holds a TeamFeedBackRankResponse. If it throws inside this
            // consumer, RxJava's lambda observer sends the exception to the error consumer, so the
            // view gets the no-argument getNetFail instead.
            rankView.onRankLoaded((TeamFeedBackRankResponse)response.getData());
        } else {
            rankView.getNetFail(response.getMsg());
        }
    }

    private void onRankError(Throwable throwable) throws Exception {
        // The throwable is not passed on; the view learns only that the call failed.
        rankView.getNetFail();
    }

    /**
     * page is sent as a string and the page size is fixed at 10. For classId "c1" and page 3, the
     * request carries "c1", "3" and "10".
     */
    public void loadCourseList( String classId,int page) {
        Disposable disposable = NetWorkManager.getRestAPI(TeamFeedBackApi.class)
                .getFeedBackList("getFeedbackCourseList",classId,String.valueOf(page),String.valueOf(10))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerHelper.applySchedulers())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        onCourseListResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onCourseListError(throwable);
                    }
                });
        subscriptions.add(disposable);
    }

    private void onCourseListResponse(Response response) throws Exception {
        if (response.isSuccess()) {
            // Here isSuccess alone decides the branch, unlike the detail and class-name handlers,
            // so null data reaches the view as null.
            courseListView.onEditFeedBack((TeamFeedBackResponse)response.getData());
        } else {
            courseListView.getNetFail(response.getMsg());
        }
    }

    private void onCourseListError(Throwable throwable) throws Exception {
        courseListView.getNetFail();
    }

    /**
     * Goes through the API's vote method with the deleteFeedbackCourse action and the course id.
     * The outcome goes to courseListView, the same view that shows the list.
     */
    public void deleteCourse(String id) {
        Disposable disposable = NetWorkManager.getRestAPI(TeamFeedBackApi.class)
                .vote("deleteFeedbackCourse", id)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerHelper.applySchedulers())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        onDeleteResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onDeleteError(throwable);
                    }
                });
        subscriptions.add(disposable);
    }

    private void onDeleteResponse(Response response) throws Exception {
        if (response.isSuccess()) {
            // Success is reported through onEditEmpty rather than onEditFeedBack, which lets the
            // view tell a delete outcome from a list load.
            courseListView.onEditEmpty((EmptyBean) response.getData());
        } else {
            courseListView.getNetFail(response.getMsg());
        }
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        courseListView.getNetFail();
    }

    /**
     * Fetches one course's feedback by id with the getFeedbackCourseDetail action.
     */
    public void loadCourseDetail(String id) {
        Disposable disposable = NetWorkManager.getRestAPI(TeamFeedBackApi.class)
                .getFeedBackDetail("getFeedbackCourseDetail", id)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerHelper.applySchedulers())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        onDetailResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onDetailError(throwable);
                    }
                });
        subscriptions.add(disposable);
    }

    private void onDetailResponse(Response response) throws Exception {
        // Three checks come before unwrapping: the outer response succeeded, its data is present,
        // and the nested TeamFeedBackShowResponse has its own data. If any fails, getNetFail
        // receives the outer message even when isSuccess was true.
        if (response.isSuccess() && response.getData() != null && ((TeamFeedBackShowResponse)response.getData()).getData() != null) {
            detailView.onFeedBackDetail(((TeamFeedBackShowResponse)response.getData()).getData());
        } else {
            detailView.getNetFail(response.getMsg());
        }
    }

    private void onDetailError(Throwable throwable) throws Exception {
        detailView.getNetFail();
    }

    /**
     * Looks up data for a class id with the getLochusNameByClassId action.
     */
    public void loadClassName(String id) {
        Disposable disposable = NetWorkManager.getRestAPI(TeamFeedBackApi.class)
                .getClassFeedBack("getLochusNameByClassId", id)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerHelper.applySchedulers())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        onClassNameResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onClassNameError(throwable);
                    }
                });
        subscriptions.add(disposable);
    }

    private void onClassNameResponse(Response response) throws Exception {
        // A successful response with null data is treated as a failure here.
        if (response.isSuccess() && response.getData() != null) {
            classNameView.onFeedBackLoaded((TeamFeedBackResponse)response.getData());
        } else {
            classNameView.getNetFail(response.getMsg());
        }
    }

    private void onClassNameError(Throwable throwable) throws Exception {
        classNameView.getNetFail();
    }

    /**
     * The bean's fields are sent as separate arguments in this order: subject, course time,
     * target, record, reflect, native image ids, class id. The order must match the parameters of
     * submitFeedBack. A null bean throws on the calling thread before any request starts.
     */
    public void submitFeedback(TeamFeedBackBean bean) {
        Disposable disposable = NetWorkManager.getRestAPI(TeamFeedBackApi.class)
                .submitFeedBack("feedbackCourse", bean.getSubject(),bean.getCourseTime(),bean.getTarget(),bean.getRecord(),bean.getReflect(),bean.getNativeImgIds(),bean.getClassId())
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerHelper.applySchedulers())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        onSubmitResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onSubmitError(throwable);
                    }
                });
        subscriptions.add(disposable);
    }

    private void onSubmitResponse(Response response) throws Exception {
        if (response.isSuccess()) {
            // Only success is signalled; the response data is ignored.
            classNameView.onSubmitSuccess();
        } else {
            classNameView.getNetFail(response.getMsg());
        }
    }

    private void onSubmitError(Throwable throwable) throws Exception {
        classNameView.getNetFail();
    }

    /**
     * Delegates teardown to the base class's detachView.
     */
    public void onDestroy() {
        detachView();
    }
}
