/*
 * Runs the contact and group requests of the messaging screens. Each public method picks a fixed
 * operation name for the m query, calls the matching GroupApi endpoint, and passes the stream
 * through ResponseTransformer.handleResult() and the inherited schedulers. The outcome goes to a
 * static handler that calls back into the supplied view, and each subscription is added to the
 * inherited disposables collection. Every error handler reports through getNetFail without looking
 * at the throwable.
 */
package com.belneren.mexueteacher.messages.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.main.bean.CreateGroup;
import com.belneren.mexueteacher.messages.bean.AddressListBean;
import com.belneren.mexueteacher.messages.bean.GroupKindJson;
import com.belneren.mexueteacher.messages.view.AddressListCallback;
import com.belneren.mexueteacher.messages.view.AddressView;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class GroupService extends BasePresenter {

    /**
     * Fetches the people of one class; userName and classId go straight into query parameters.
     */
    public void loadPersonList(String userName, String classId, final AddressListCallback callback) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(GroupApi.class)
                .fetchPersonList("getPersonListAtClassId", userName, classId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe(response -> handlePersonListResponse(callback, response),
                        e -> handlePersonListError(callback, e));
        disposables.add(disposable);
    }

    /**
     * A false success flag and a null payload both count as failure, so a delivered response
     * always ends in one of the two callbacks.
     */
    private static void handlePersonListResponse(AddressListCallback callback, Response<AddressListBean> response) throws Exception {
        if (response.isSuccess() && response.getData() != null) {
            callback.onContactsLoaded(response.getData());
        } else {
            callback.getNetFail();
        }
    }

    private static void handlePersonListError(AddressListCallback callback, Throwable e) throws Exception {
        callback.getNetFail();
    }
    /**
     * The parameter is named userId but is sent as the userName query of fetchGroups.
     */
    public void loadGroups(String userId, final AddressView callback) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(GroupApi.class).fetchGroups("getGroupsByUserId", userId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe(response -> handleGroupsResponse(callback, response),
                        e -> handleGroupsError(callback, e));
        disposables.add(disposable);
    }

    /**
     * Unlike the person-list handler, a false flag or null data fires no callback, so the view
     * only learns of failures that arrive as errors.
     */
    private static void handleGroupsResponse(AddressView callback, Response<GroupKindJson> response) throws Exception {
        if (response.isSuccess() && response.getData() != null) {
            callback.onGroupsLoaded(response.getData());
        }
    }

    private static void handleGroupsError(AddressView callback, Throwable e) throws Exception {
        callback.getNetFail();
    }

    /**
     * The argument order differs from GroupApi.createGroup, which takes members before userName;
     * this call reorders them positionally to match.
     */
    public void createGroup(String userName, String members, String groupName, String userIds, final AddressView callback) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(GroupApi.class).createGroup("create", members, userName, groupName, userIds)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe(response -> handleCreateResponse(callback, response),
                        e -> handleCreateError(callback, e));
        disposables.add(disposable);
    }

    private static void handleCreateResponse(AddressView callback, Response<CreateGroup> response) throws Exception {
        if (response.isSuccess() && response.getData() != null) {
            callback.onGroupCreated(response.getData());
        }
    }

    private static void handleCreateError(AddressView callback, Throwable e) throws Exception {
        callback.getNetFail();
    }

    public void addMembers(String userIds, String members, String groupId, final AddressView callback) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(GroupApi.class).addGroupMembers("addMembers", userIds, members, groupId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.applySchedulers())
                .subscribe(response -> handleAddMembersResponse(callback, response),
                        e -> handleAddMembersError(callback, e));
        disposables.add(disposable);
    }

    /**
     * The EmptyBean payload must still be non-null for onAddMembersSuccess to fire; otherwise
     * nothing is reported.
     */
    private static void handleAddMembersResponse(AddressView callback, Response<EmptyBean> response) throws Exception {
        if (response.isSuccess() && response.getData() != null) {
            callback.onAddMembersSuccess();
        }
    }

    private static void handleAddMembersError(AddressView callback, Throwable e) throws Exception {
        callback.getNetFail();
    }

}
