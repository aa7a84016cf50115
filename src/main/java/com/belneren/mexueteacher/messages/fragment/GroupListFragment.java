/*
 * Lists the user's chat groups, except those of type "group_class", loaded through GroupService,
 * and routes a tap by the host AddressListActivity's mode. Mode 0 opens the group chat, mode 1
 * forwards words through a confirm dialog or forwards a message directly, and mode 2 does nothing.
 * A confirmed dialog opens the chat with the words and closes the host. A chat that returns result
 * code 2 triggers a reload.
 */
package com.belneren.mexueteacher.messages.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseLoadFragment;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.main.bean.CreateGroup;
import com.belneren.mexueteacher.messages.activity.AddressListActivity;
import com.belneren.mexueteacher.messages.activity.ChatActivity;
import com.belneren.mexueteacher.messages.activity.ForwarWordDialog;
import com.belneren.mexueteacher.messages.adapter.ClassItemAdapter;
import com.belneren.mexueteacher.messages.bean.GroupKind;
import com.belneren.mexueteacher.messages.bean.GroupKindJson;
import com.belneren.mexueteacher.messages.presenter.GroupService;
import com.belneren.mexueteacher.messages.view.AddressView;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.util.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

public class GroupListFragment extends BaseLoadFragment implements AddressView {
    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    private ClassItemAdapter adapter;
    List<GroupKind> groups;
    GroupService presenter;
    AddressListActivity activity;
    /**
     * Request code for ForwarWordDialog; group chats opened from here use 101 instead, so the two
     * results stay apart.
     */
    private static final int REQUEST_CODE = 1;

    @Override
    public void initView(View view) {
        activity = (AddressListActivity) getActivity();
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvGroup.setLayoutManager(manager);
        adapter = new ClassItemAdapter(getContext(),0);
        groups = new ArrayList<>();
        adapter.setList(groups);
        rvGroup.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
                if (activity.getMode() == 0) {
                    // Groups with an empty name cannot be opened.
                    if (StringUtils.isEmpty(adapter.getList().get(position).getName())) {
                        ToastUtils2.showToastText(getString(R.string.no_support_for_chat));
                        return;
                    }
                    // The flag passed to the chat is true only for groupType "group_self".
                    boolean isClass = false;
                    if (adapter.getItem(position).getGroupType().equals("group_self")) {
                        isClass = true;
                    }
                    startActivityForResult(ChatActivity.createGroupChatIntent(getContext(),
                            adapter.getItem(position).getId(), 2, adapter.getItem(position).getName(), isClass), 101);

                } else if (activity.getMode() == 1) {
                    if(activity.getWords()!=null){
                        Intent intent = new Intent(getContext(), ForwarWordDialog.class);
                        intent.putExtra("name",adapter.getList().get(position).getName());
                        // Returned by the dialog so onActivityResult can find the group again in
                        // the adapter's current list.
                        intent.putExtra("position",position);
                        intent.putExtra("isGroup",true);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("words", activity.getWords());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, REQUEST_CODE);
                    }else{
                        boolean isClass = false;
                        if (adapter.getItem(position).getGroupType().equals("group_self")) {
                            isClass = true;
                        }
                        Intent intent = ChatActivity.createGroupChatIntent(getContext(),
                                adapter.getItem(position).getId(), 2, adapter.getItem(position).getName(), isClass);
                        intent.putExtra("forward_msg_id", activity.getForwardMsgId());
                        startActivityForResult(intent, 101);
                    }
                } else if(activity.getMode() == 2){

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == getActivity().RESULT_OK) {
                // Builds the group chat the same way a direct tap does, adding the words as JSON
                // under the key ContactListFragment also uses.
                final int position = data.getIntExtra("position",-1);
                boolean isClass = false;
                if (adapter.getItem(position).getGroupType().equals("group_self")) {
                    isClass = true;
                }
                Intent intent = ChatActivity.createGroupChatIntent(getContext(),
                        adapter.getList().get(position).getId(), 2, adapter.getItem(position).getName(), isClass);
                intent.putExtra(ContactListFragment.traditionalExtKey,new Gson().toJson(activity.getWords()));
                startActivity(intent);

                getActivity().finish();
                return;
            }
        }

        if (requestCode == 101) {
            // Result code 2 from a chat opened with request 101 reloads the group list.
            if (resultCode == 2) {
                loadData();
            }
        }
    }


    @Override
    public void onGroupsLoaded(GroupKindJson json) {
        // Each load replaces the list with a new one that skips every "group_class" entry.
        groups = new ArrayList<>();
        for (int i = 0; i < json.getGroupList().size(); i++) {
            if (!json.getGroupList().get(i).getGroupType().equals("group_class")) {
                groups.add(json.getGroupList().get(i));
            }
        }

        if (adapter == null) {
            adapter = new ClassItemAdapter(getContext(),0);
        }

        adapter.setList(groups);
        // Pairs with showLoading in loadData and runs after the new list is set.
        hideLoading();
    }

    /**
     * Required by AddressView; this screen neither creates groups nor shows an empty state.
     */
    @Override
    public void onGroupCreated(CreateGroup group) {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void loadData() {
        showLoading();
        String phone = UserInformation.getInstance().getPhone();
        // A new GroupService is made on every load, and the field stays null until the first load;
        // the result comes back through onGroupsLoaded.
        presenter = new GroupService();
        presenter.loadGroups(phone, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_list;
    }
}
