/*
 * Runs the teacher notice requests: loading received and sent notices a page at a time, posting a
 * new notice, deleting one and fetching its unread result. Each public method calls an InformApi
 * endpoint with a fixed operation name in m, passes the result through
 * ResponseTransformer.handleResult() and the inherited schedulers, and hands the outcome to a
 * static success or error handler. Each subscription is added to the inherited disposables. The
 * handlers differ in what counts as success: most test only for non-null data, while the unread
 * handler tests only the success flag.
 */
package com.belneren.mexueteacher.messages.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.messages.bean.TeaInform;
import com.belneren.mexueteacher.messages.bean.UnReadResult;
import com.belneren.mexueteacher.messages.view.GroupKindView;
import com.belneren.mexueteacher.messages.view.InformListCallback;
import com.belneren.mexueteacher.messages.view.NoticeView;
import com.belneren.mexueteacher.messages.view.UnReadCallback;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class InformService extends BasePresenter {

    /**
     * Page size is fixed at 10 and both numbers are sent as strings, so loadReceivedInforms(3,
     * view) requests pageNum "3" and pageSize "10".
     */
    public void loadReceivedInforms(int pageNum, final NoticeView callback) {
        Disposable disposable = NetWorkManager.getRestAPI(InformApi.class).fetchInforms("getReceiveInform", String.valueOf(pageNum), String.valueOf(10))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe(response -> handleReceivedResponse(callback, response),
                        e -> handleReceivedError(callback, e));
        disposables.add(disposable);
    }

    /**
     * Null data produces no callback at all, unlike the sent-notice handler, which reports
     * getNetFail.
     */
    private static void handleReceivedResponse(NoticeView callback, Response<TeaInform> response) throws Exception {
        if (response.getData() != null) {
            callback.onInformLoaded(response.getData());
        }
    }

    private static void handleReceivedError(NoticeView callback, Throwable e) throws Exception {
        callback.getNetFail();
    }

    /**
     * Same request as the received list apart from the getSendInform operation, with the same
     * fixed page size of 10.
     */
    public void loadSentInforms(int pageNum, final InformListCallback callback) {
        Disposable disposable = NetWorkManager.getRestAPI(InformApi.class).fetchInforms("getSendInform", String.valueOf(pageNum), String.valueOf(10))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe(response -> handleSentResponse(callback, response),
                        e -> handleSentError(callback, e));
        disposables.add(disposable);
    }

    private static void handleSentResponse(InformListCallback callback, Response<TeaInform> response) throws Exception {
        if (response.getData() != null) {
            callback.onInformLoaded(response.getData());
        } else {
            callback.getNetFail();
        }
    }

    private static void handleSentError(InformListCallback callback, Throwable e) throws Exception {
        callback.getNetFail();
    }

    /**
     * 提交通知
     *
     * @param title    标题
     * @param type     通知类型
     * @param content  内容
     * @param fileIds  附件ID
     * @param classIds 班级ID
     */
    public void addInform(String title, String type, String content, String fileIds, String classIds,
                          final GroupKindView callback) {
        // content travels as a form-encoded body field because createInform marks it @Field under
        // @FormUrlEncoded; title, type, fileIds and classIds stay in the query string, with
        // fileIds sent under the fileIds name.
        Disposable disposable = NetWorkManager.getRestAPI(InformApi.class).createInform("addInform", title, type, content, fileIds, classIds)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe(response -> handleAddResponse(callback, response),
                        e -> handleAddError(callback, e));
        disposables.add(disposable);
    }

    /**
     * The whole Response, not just its data, is passed to onSendResult, so the view receives the
     * wrapper itself.
     */
    private static void handleAddResponse(GroupKindView callback, Response<EmptyBean> response) throws Exception {
        if (response.getData() != null) {
            callback.onSendResult(response);
        } else {
            callback.getNetFail();
        }
    }

    private static void handleAddError(GroupKindView callback, Throwable e) throws Exception {
        callback.getNetFail();
    }

    /**
     * 删除通知
     *
     * @param id 通知ID
     */
    public void removeInform(String id, final InformListCallback callback) {
        Disposable disposable = NetWorkManager.getRestAPI(InformApi.class).deleteInform("removeInform", id)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe(response -> handleRemoveResponse(callback, response),
                        e -> handleRemoveError(callback, e));
        disposables.add(disposable);
    }

    /**
     * Deletion reports success only when the response carries an EmptyBean; null data is reported
     * through getNetFail.
     */
    private static void handleRemoveResponse(InformListCallback callback, Response<EmptyBean> response) throws Exception {
        if (response.getData() != null) {
            callback.onDeleteSuccess();
        } else {
            callback.getNetFail();
        }
    }

    private static void handleRemoveError(InformListCallback callback, Throwable e) throws Exception {
        callback.getNetFail();
    }

    public void loadUnReadInforms(String informId, final UnReadCallback callback) {
        Disposable disposable = NetWorkManager.getRestAPI(InformApi.class).fetchUnReadResult("getUnReadInform", informId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe(response -> handleUnReadResponse(callback, response),
                        e -> handleUnReadError(callback, e));
        disposables.add(disposable);
    }

    /**
     * Only the success flag is checked, so showUnRead may receive null data when the server
     * succeeds without a payload.
     */
    private static void handleUnReadResponse(UnReadCallback callback, Response<UnReadResult> response) throws Exception {
        if (response.isSuccess()) {
            callback.showUnRead(response.getData());
        } else {
            callback.getNetFail();
        }
    }

    private static void handleUnReadError(UnReadCallback callback, Throwable e) throws Exception {
        callback.getNetFail();
    }

}
