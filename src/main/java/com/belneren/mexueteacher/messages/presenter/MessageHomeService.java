/*
 * Runs the message home and group management requests: message and push summaries, member lists,
 * leaving a group, gagging a member and renaming a group. Each public method calls a
 * MessageHomeApi endpoint with a fixed operation name where the endpoint takes one. It passes the
 * stream through ResponseTransformer.handleResult() and the inherited schedulers, and adds the
 * subscription to the inherited disposables. Results go to static handlers: every error handler
 * calls getNetFail, and every success handler except the push-summary one tests the success flag
 * before calling the view.
 */
package com.belneren.mexueteacher.messages.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.messages.bean.GeneralMsg;
import com.belneren.mexueteacher.messages.bean.GroupKind;
import com.belneren.mexueteacher.messages.bean.MembersListBean;
import com.belneren.mexueteacher.messages.bean.NoticeHomeBean;
import com.belneren.mexueteacher.messages.bean.PushHomeBean;
import com.belneren.mexueteacher.messages.view.GagCallback;
import com.belneren.mexueteacher.messages.view.GroupEditCallback;
import com.belneren.mexueteacher.messages.view.GroupInfoCallback;
import com.belneren.mexueteacher.messages.callback.MessageCountView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;
import com.belneren.mexueteacher.sharepreferences.UserInformation;

import io.reactivex.disposables.Disposable;

public class MessageHomeService extends BasePresenter {

    /**
     * Requests the message home summary with the info operation.
     */
    public void loadNoticeHome(final MessageCountView callback) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MessageHomeApi.class).fetchNoticeHome("info")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe(response -> handleNoticeHomeResponse(callback, response),
                        e -> handleNoticeHomeError(callback, e));
        disposables.add(disposable);
    }

    /**
     * A false success flag goes to getNetFail; on success the data is passed on even if it is
     * null.
     */
    private static void handleNoticeHomeResponse(MessageCountView callback, Response<NoticeHomeBean> response) throws Exception {
        if (response.isSuccess()) {
            callback.onNoticeLoaded(response.getData());
        } else {
            callback.getNetFail();
        }
    }

    private static void handleNoticeHomeError(MessageCountView callback, Throwable e) throws Exception {
        callback.getNetFail();
    }

    /**
     * Fetches the push summary; fetchPushHome takes no operation parameter and uses GET.
     */
    public void loadPushHome(final MessageCountView callback) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MessageHomeApi.class).fetchPushHome()
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe(response -> handlePushHomeResponse(callback, response),
                        e -> handlePushHomeError(callback, e));
        disposables.add(disposable);
    }

    /**
     * No check is made here: onPushLoaded receives whatever data the response carries, null
     * included, regardless of the success flag.
     */
    private static void handlePushHomeResponse(MessageCountView callback, Response<PushHomeBean> response) throws Exception {
        callback.onPushLoaded(response.getData());
    }

    private static void handlePushHomeError(MessageCountView callback, Throwable e) throws Exception {
        callback.getNetFail();
    }

    /**
     * Loads a group's members with the getNewMembers operation.
     */
    public void loadNewMembers(String groupId, final GroupInfoCallback callback) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MessageHomeApi.class).fetchMembers("getNewMembers", groupId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe(response -> handleNewMembersResponse(callback, response),
                        e -> handleNewMembersError(callback, e));
        disposables.add(disposable);
    }

    private static void handleNewMembersResponse(GroupInfoCallback callback, Response<MembersListBean> response) throws Exception {
        if (response.isSuccess()) {
            callback.showMembers(response.getData());
        } else {
            callback.getNetFail();
        }
    }

    private static void handleNewMembersError(GroupInfoCallback callback, Throwable e) throws Exception {
        callback.getNetFail();
    }

    /**
     * Sends the same getNewMembers operation as loadNewMembers and reports through the same
     * showMembers callback, so the two calls produce identical requests.
     */
    public void loadMembers(String groupId, final GroupInfoCallback callback) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MessageHomeApi.class).fetchMembers("getNewMembers", groupId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe(response -> handleMembersResponse(callback, response),
                        e -> handleMembersError(callback, e));
        disposables.add(disposable);
    }

    private static void handleMembersResponse(GroupInfoCallback callback, Response<MembersListBean> response) throws Exception {
        if (response.isSuccess()) {
            callback.showMembers(response.getData());
        } else {
            callback.getNetFail();
        }
    }

    private static void handleMembersError(GroupInfoCallback callback, Throwable e) throws Exception {
        callback.getNetFail();
    }

    /**
     * Leaves a group as the signed-in user. The user name is not passed in: it is the phone number
     * stored in UserInformation, and the exit operation travels through fetchGroupMessage.
     */
    public void exitGroup(String groupId, final GroupEditCallback callback) {
        String userName = UserInformation.getInstance().getPhone();
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MessageHomeApi.class).fetchGroupMessage("exit", userName, groupId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe(response -> handleExitResponse(callback, response),
                        e -> handleExitError(callback, e));
        disposables.add(disposable);
    }

    /**
     * The GeneralMsg payload is ignored; only the success flag decides between onGroupQuit and
     * getNetFail.
     */
    private static void handleExitResponse(GroupEditCallback callback, Response<GeneralMsg> response) throws Exception {
        if (response.isSuccess()) {
            callback.onGroupQuit();
        } else {
            callback.getNetFail();
        }
    }

    private static void handleExitError(GroupEditCallback callback, Throwable e) throws Exception {
        callback.getNetFail();
    }

    /**
     * Sends the groupGag operation for the member identified by easemobId. The int type is turned
     * into its decimal string before being sent as the type query, so 1 becomes "1".
     */
    public void setGroupGag(String groupId, String easemobId, int type, final GagCallback callback) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MessageHomeApi.class).removeGroupMember("groupGag", easemobId, groupId, String.valueOf(type))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe(response -> handleGagResponse(callback, response),
                        e -> handleGagError(callback, e));
        disposables.add(disposable);
    }

    /**
     * onExcuseSuccess fires on the success flag alone; the EmptyBean payload is not looked at.
     */
    private static void handleGagResponse(GagCallback callback, Response<EmptyBean> response) throws Exception {
        if (response.isSuccess()) {
            callback.onExcuseSuccess();
        } else {
            callback.getNetFail();
        }
    }

    private static void handleGagError(GagCallback callback, Throwable e) throws Exception {
        callback.getNetFail();
    }

    /**
     * Arguments are passed by position into updateGroupName, so easemobId fills its userName query
     * and content fills nickName, next to the modify_groupName operation.
     */
    public void modifyGroupName(String groupId, String groupName, String easemobId, String content, final GroupEditCallback callback) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MessageHomeApi.class).updateGroupName("modify_groupName", groupId, groupName, easemobId, content)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe(response -> handleModifyResponse(callback, response),
                        e -> handleModifyError(callback, e));
        disposables.add(disposable);
    }

    /**
     * The group returned by the server goes to onGroupRenamed, and it can be null if the payload
     * is absent.
     */
    private static void handleModifyResponse(GroupEditCallback callback, Response<GroupKind> response) throws Exception {
        if (response.isSuccess()) {
            callback.onGroupRenamed(response.getData());
        } else {
            callback.getNetFail();
        }
    }

    private static void handleModifyError(GroupEditCallback callback, Throwable e) throws Exception {
        callback.getNetFail();
    }

}
