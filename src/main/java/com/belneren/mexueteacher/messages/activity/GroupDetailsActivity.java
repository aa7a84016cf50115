/*
 * Shows a chat group's details screen: members split into a teacher grid and a parent grid, plus
 * rows to rename the group, clear history, open do-not-disturb settings, mute and quit. onCreate
 * reads the group id and name from the Intent and looks up the Hyphenate conversation. setupViews
 * then asks MessageHomeService for the member list. The service answers through showMembers,
 * onGroupQuit and onGroupRenamed, and each of these first closes the loading dialog that was
 * opened before the request. The mute flag lives in shared preferences under the group id; it is
 * read in onCreate and flipped by toggleDoNotDisturb. An OK result from the add-member screen
 * reloads the members.
 */
package com.belneren.mexueteacher.messages.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.util.UrlHelper;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.dialog.DialogActions;
import com.belneren.mexueteacher.dialog.ModifyGroupNameDialogs;
import com.belneren.mexueteacher.messages.bean.GroupKind;
import com.belneren.mexueteacher.messages.bean.MembersBean;
import com.belneren.mexueteacher.messages.bean.MembersListBean;
import com.belneren.mexueteacher.messages.view.GroupEditCallback;
import com.belneren.mexueteacher.messages.view.GroupInfoCallback;
import com.belneren.mexueteacher.messages.presenter.MessageHomeService;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.widget.NoRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群详情
 */
public class GroupDetailsActivity extends BaseActivity implements View.OnClickListener, GroupEditCallback, GroupInfoCallback {

    @BindView(R.id.teacher_listview)
    NoRecyclerView teacherListview;
    @BindView(R.id.rv_parend_listview)
    NoRecyclerView rvParendListview;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    @BindView(R.id.ll_do_not_disturb)
    LinearLayout llDoNotDisturb;
    @BindView(R.id.rv_push)
    TextView rvPush;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_parent)
    TextView tvParent;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_group_name)
    LinearLayout llGroupName;
    @BindView(R.id.ll_un_do_not_disturb)
    LinearLayout llUnDoNotDisturb;
    /**
     * Two instances of the same adapter class, one per grid; each is handed the list it displays
     * in setupViews.
     */
    private MemberAdapter teacherAdapter;
    private MemberAdapter parentAdapter;
    /**
     * Both lists are created once in setupViews and reused across reloads; showMembers clears and
     * refills them from each server response.
     */
    List<MembersBean> teacherList;
    List<MembersBean> parentList;
    private List<String> placeholders;
    private String groupId;
    private String groupName;
    private EMGroup group;
    private EMConversation conversation;
    /**
     * Holds the last member list received. onClickDescView passes its members to the add-member
     * screen, and it is set only after a response that has a member list.
     */
    private MembersListBean membersList;

    /**
     * Created in setupViews; every request passes this activity as the object that receives the
     * result.
     */
    MessageHomeService groupPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_group_details);
        // Both extras are used as-is. groupId is the key for the Hyphenate lookups, the server
        // requests and the mute preference.
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        // clearChatHistory checks this conversation for null before clearing it.
        conversation = EMClient.getInstance().chatManager().getConversation(groupId);
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        setupViews();
        // Restores the mute switch from the stored per-group flag, which is off when nothing was
        // saved.
        ivSwitch.setSelected(SharedPreferenceUtil.getBoolean(groupId, false));

    }

    private void setupViews() {
        groupPresenter = new MessageHomeService();
        // The loading dialog stays up until the service calls back into showMembers, which
        // dismisses it.
        showSmallDialog();
        groupPresenter.loadNewMembers(groupId, this);
        teacherListview.setNestedScrollingEnabled(false);
        rvParendListview.setNestedScrollingEnabled(false);
        placeholders = new ArrayList<>();

        for (int i = 0; i < 8; i++) {
            placeholders.add("");
        }
        teacherList = new ArrayList<>();
        parentList = new ArrayList<>();

        // Both grids lay out five members per row. For example, 12 teachers fill three rows of 5,
        // 5 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        teacherListview.setLayoutManager(layoutManager);
        teacherAdapter = new MemberAdapter(this);
        teacherListview.setAdapter(teacherAdapter);
        teacherAdapter.setList(teacherList);

        GridLayoutManager layoutManagerss = new GridLayoutManager(this, 5);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        parentAdapter = new MemberAdapter(this);
        rvParendListview.setLayoutManager(layoutManagerss);
        rvParendListview.setAdapter(parentAdapter);
        parentAdapter.setList(parentList);

        teacherAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {

            }
        });
        parentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {

            }
        });
    }

    @OnClick({R.id.ll_group_name, R.id.ll_record, R.id.ll_do_not_disturb, R.id.rv_push, R.id.iv_switch})
    public void onViewClicked(View view) {
        // Routes clicks from the five rows bound here; ll_un_do_not_disturb has its own
        // no-argument handler further down.
        switch (view.getId()) {

            case R.id.ll_group_name:
                // The dialog is prefilled with the name currently on screen, not the groupName
                // extra, so after a rename the new name is the starting text.
                final ModifyGroupNameDialogs.ModifyGroupNameBuilder builder = new ModifyGroupNameDialogs.ModifyGroupNameBuilder
                        (this, tvName.getText().toString());
                builder.setOnModifyListener(new DialogActions.Callback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {

                        // The new name, the user's name and the alias go to the server. The screen
                        // only changes when the service calls onGroupRenamed.
                        final String text = builder.getInputText();
                        String UserName = UserInformation.getInstance().getUserName();
                        showSmallDialog();
                        groupPresenter.modifyGroupName(groupId,
                                text, UserName, UserInformation.getInstance().getAlias(), GroupDetailsActivity.this);
                    }
                });
                builder.create().show();
                break;
            case R.id.ll_record:
                // Clearing history needs confirmation; only sure_btn triggers the clear.
                new ConfirmDialog(this, new ConfirmDialog.OnRemindListener() {
                    @Override
                    public void onRemind(View dialog) {
                        if (dialog.getId() == R.id.sure_btn) {
                            clearChatHistory();
                        }
                    }
                }).setMessage(R.string.clear_group_chat_history).show();
                break;
            case R.id.ll_do_not_disturb:
                // The third argument picks the mode of GroupAnExcuseActivity. This row passes 0
                // and ll_un_do_not_disturb passes 1.
                startActivity(GroupAnExcuseActivity.createIntent(GroupDetailsActivity.this, groupId, 0));
                break;
            case R.id.rv_push:
                quitGroup();// 退出群
                break;
            case R.id.iv_switch:
                toggleDoNotDisturb();// 消息屏蔽设置
                break;
        }
    }

    /**
     * Asks for confirmation, then requests the exit from the server. Leaving the Hyphenate group
     * and closing the screen happen later, in onGroupQuit.
     */
    private void quitGroup() {
        new ConfirmDialog(this, new ConfirmDialog.OnRemindListener() {
            @Override
            public void onRemind(View dialog) {
                if (dialog.getId() == R.id.sure_btn) {
                    showSmallDialog();
                    groupPresenter.exitGroup(groupId, GroupDetailsActivity.this);
                }
            }
        }).setMessage(R.string.quit_the_group).show();
    }

    /**
     * 清空聊天记录
     */
    private void clearChatHistory() {
        // Only this conversation's messages are cleared. The toast is shown even when there is no
        // conversation to clear.
        if (conversation != null) {
            conversation.clearAllMessages();
        }
        Toast.makeText(this, "\u5df2\u6e05\u7a7a\u804a\u5929\u8bb0\u5f55", Toast.LENGTH_SHORT).show();
    }

    /**
     * 是否屏蔽消息
     */
    private void toggleDoNotDisturb() {
        // 消息屏蔽设置
        if (SharedPreferenceUtil.getBoolean(groupId, false)) {
            // The group is currently muted, so confirming unmutes it: the flag is stored as false
            // and the switch is deselected.
            new ConfirmDialog(this, new ConfirmDialog.OnRemindListener() {
                @Override
                public void onRemind(View view) {
                    if (view.getId() == R.id.sure_btn) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The preference write and the switch update are posted to the
                                    // UI thread, since ivSwitch may only be changed there.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            SharedPreferenceUtil.putBoolean
                                                    (groupId, false);
                                            ivSwitch.setSelected(false);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), R.string.remove_group_of, Toast.LENGTH_LONG)
                                                    .show();
                                        }
                                    });
                                }

                            }
                        }).start();
                    }

                }
            }).setMessage(R.string.Is_unblock).show();
        } else {
            // The group is not muted, so confirming mutes it: true is stored under the group id
            // and the switch is selected, the same state onCreate restores.
            new ConfirmDialog(this, new ConfirmDialog.OnRemindListener() {
                @Override
                public void onRemind(View view) {
                    if (view.getId() == R.id.sure_btn) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            SharedPreferenceUtil.putBoolean(groupId, true);
                                            ivSwitch.setSelected(true);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), getString(R.string.group_of_shielding),
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }

                            }
                        }).start();
                    }
                }
            }).setMessage(R.string.group_is_blocked).show();
        }
    }

    @Override
    public void showMembers(MembersListBean membersListBean) {
        dismissSmallDialog();
        // A response with no member list shows a fixed toast and leaves the current grids and
        // membersList as they were.
        if (membersListBean.getMembers() == null) {
            ToastUtils2.showToastWithContext(GroupDetailsActivity.this, "\u6682\u65e0\u8054\u7cfb\u4eba");
            return;
        }
        // Cleared before the loop so that a reload after adding members does not list anyone
        // twice.
        parentList.clear();
        teacherList.clear();
        this.membersList = membersListBean;
        for (int i = 0; i < membersListBean.getMembers().size(); i++) {

            // Only the exact type string "parent" counts as a parent. For example, types parent,
            // teacher, parent and admin give parentList two entries and teacherList two.
            if (membersListBean.getMembers().get(i).getType().equals("parent")) {

                parentList.add(membersListBean.getMembers().get(i));
            } else {

                teacherList.add(membersListBean.getMembers().get(i));
            }
        }
        // A section's heading and grid are hidden together when it has no members, and shown again
        // if a later reload fills it.
        if (teacherList.size() == 0) {
            tvTeacher.setVisibility(View.GONE);
            teacherListview.setVisibility(View.GONE);
        } else {
            tvTeacher.setVisibility(View.VISIBLE);
            teacherListview.setVisibility(View.VISIBLE);
        }
        if (parentList.size() == 0) {
            tvParent.setVisibility(View.GONE);
            rvParendListview.setVisibility(View.GONE);
        } else {
            tvParent.setVisibility(View.VISIBLE);
            rvParendListview.setVisibility(View.VISIBLE);
        }

        // A "group_self" group offers renaming, quitting and adding members, with a fixed title.
        // Any other type shows the two do-not-disturb rows instead and uses the group name as the
        // title.
        if (membersListBean.getGroupType().equals("group_self")) {
            llDoNotDisturb.setVisibility(View.GONE);
            rvPush.setVisibility(View.VISIBLE);
            setTitle(R.string.grouyp_info);
            llGroupName.setVisibility(View.VISIBLE);
            tvName.setText(groupName);
            setDescText(R.string.add_member);
            llUnDoNotDisturb.setVisibility(View.GONE);
        } else {
            llDoNotDisturb.setVisibility(View.VISIBLE);
            rvPush.setVisibility(View.GONE);
            setTitle(groupName);
            llGroupName.setVisibility(View.GONE);
            llUnDoNotDisturb.setVisibility(View.VISIBLE);
        }
        // Passes the refilled lists back to their adapters after visibility is settled.
        teacherAdapter.setList(teacherList);
        parentAdapter.setList(parentList);

    }

    @Override
    public void onGroupQuit() {
        dismissSmallDialog();
        // Reports result code 2 to the calling screen before finishing.
        setResult(2);
        // The Hyphenate leave runs on a worker thread. A failure is only logged, and finish()
        // below does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().groupManager().leaveGroup(groupId);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        finish();
    }

    @Override
    public void onGroupRenamed(GroupKind group) {
        dismissSmallDialog();
        tvName.setText(group.getName());
        // Broadcasts the new name under the action "teacher_update_group_name", then reloads
        // Hyphenate's groups and conversations.
        Intent ii = new Intent("teacher_update_group_name");
        ii.putExtra("group_name", tvName.getText().toString());
        sendBroadcast(ii);
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();

    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();

        // Opens the member picker in mode 3 with the current members. Request code 101 is matched
        // in onActivityResult.
        startActivityForResult(
                AddressListActivity.createMembersIntent(this, 3, null,
                        groupId, membersList.getMembers()), 101);
    }


    public class MemberAdapter extends BaseRecyclerAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // buildHolder always creates the single member-cell holder; viewType is not used.
            return buildHolder(parent, viewType);
        }

        @Override
        public void onInitView(BaseViewHolder holder, Object item, int position) {
            // Each item is cast to MembersBean, so the lists must hold only that type.
            MembersBean member = (MembersBean) item;
            bindMember(holder, member, position);
        }

        public MemberAdapter(Context context) {
            super(context);
        }

        public void bindMember(BaseViewHolder holder, MembersBean item, int position) {

            GroupDetailsActivity.MemberAdapter.ViewHolder memberHolder = (GroupDetailsActivity.MemberAdapter.ViewHolder) holder;
            memberHolder.tvName.setText(item.getRealName());

            // The avatar URL goes through UrlHelper.buildUrl. The default drawable depends on the
            // member: the student avatar for parents and the teacher avatar for everyone else.
            if (item.getType().equals("parent")) {
                ImageLoader.loadCircleImage(UrlHelper.buildUrl(item.getPhotoUrl()),
                        memberHolder.ivMumber, R.drawable.student_avatar_default);
            } else {
                ImageLoader.loadCircleImage(UrlHelper.buildUrl(item.getPhotoUrl()),
                        memberHolder.ivMumber, R.drawable.teacher_avatar_default);
            }
        }

        public BaseViewHolder buildHolder(ViewGroup parent, int viewType) {

            // The cell is inflated with no parent view, so it is not attached to the RecyclerView
            // here.
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_group_member, null);
            return new GroupDetailsActivity.MemberAdapter.ViewHolder(view);
        }

        /**
         * Its two view fields are filled by
         * GroupDetailsActivity$MemberAdapter$ViewHolder_ViewBinding.
         */
        class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

            @BindView(R.id.iv_mumber)
            ImageView ivMumber;
            @BindView(R.id.tv_name)
            TextView tvName;

            public ViewHolder(View v) {
                super(v);
            }
        }
    }

    @OnClick(R.id.ll_un_do_not_disturb)
    public void onViewClicked() {

        // Opens GroupAnExcuseActivity in mode 1 for this group.
        startActivity(GroupAnExcuseActivity.createIntent(GroupDetailsActivity.this, groupId, 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the add-member screen triggers a reload; any other result leaves
        // the grids as they are.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            showSmallDialog();
            groupPresenter.loadNewMembers(groupId, this);
        }

    }

}
