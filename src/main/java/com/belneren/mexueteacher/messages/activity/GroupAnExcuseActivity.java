/*
 * Lets the user pick group members either to ban from speaking (type 0) or to lift a ban (any
 * other type), then submits the choice. onCreate sets the title and buttons for the mode, shows a
 * progress dialog and asks MessageHomeService for the members, which answers through showMembers
 * or getNetFail. showMembers orders the members into sortedMembers by initial group, and that list
 * drives the rows, the section headers and the side-bar jumps. Row clicks and the select-all
 * checkbox keep each member's status and selectedMembers in step. The confirm button sends the
 * selected user names to setGroupGag, whose success closes the screen.
 */
package com.belneren.mexueteacher.messages.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.messages.adapter.GroupAnExcuseAdapter;
import com.belneren.mexueteacher.messages.bean.MembersBean;
import com.belneren.mexueteacher.messages.bean.MembersListBean;
import com.belneren.mexueteacher.messages.view.GagCallback;
import com.belneren.mexueteacher.messages.view.GroupInfoCallback;
import com.belneren.mexueteacher.messages.fragment.ContactListFragment;
import com.belneren.mexueteacher.messages.presenter.MessageHomeService;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.widget.NormalDecoration;
import com.belneren.mexueteacher.widget.SideBarView;

import java.util.ArrayList;
import java.util.List;

public class GroupAnExcuseActivity extends BaseActivity implements GagCallback, GroupInfoCallback {

    @BindView(R.id.rv_contacts)
    RecyclerView rvContacts;
    @BindView(R.id.sidebar)
    SideBarView sidebar;
    @BindView(R.id.historical_notice_teacher_no_notice_rel)
    RelativeLayout historicalNoticeTeacherNoNoticeRel;
    @BindView(R.id.checkbox)
    ImageView checkbox;
    @BindView(R.id.tv_constant_num)
    TextView tvConstantNum;
    @BindView(R.id.tv_all)
    TextView tvAll;

    NormalDecoration headerDecoration;

    private String groupId;
    private int type;//0禁言 其他解除禁言

    MessageHomeService excusePresenter;
    private GroupAnExcuseAdapter adapter;
    /**
     * Members in the order they were picked; each one has status 1 while it is in this list, and
     * rows with status 2 never enter it.
     */
    public List<MembersBean> selectedMembers = new ArrayList<>();
    /**
     * Null until showMembers builds it. The header decoration is added only after that, so the
     * header callbacks that index into it start only once it exists.
     */
    private List<MembersBean> sortedMembers;
    private List<MembersBean> banSpeakMembers;


    public static Intent createIntent(Context context, String groupId, int type) {
        Intent intent = new Intent(context, GroupAnExcuseActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_an_excuse);
        setDescText(R.string.complete);
        descView.setTextColor(getResources().getColor(R.color.rgb999999));
        setLeftDescText(R.string.cancel);
        backView.setVisibility(View.GONE);
        groupId = getIntent().getStringExtra("groupId");
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            setTitle(R.string.set_an_excuse);
        } else {
            setTitle(R.string.do_un_not_disturb);

        }
        excusePresenter = new MessageHomeService();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContacts.setLayoutManager(layoutManager);
        adapter = new GroupAnExcuseAdapter(this);
        rvContacts.setAdapter(adapter);
        // Supplies each row's sort key as its header name, while createSortHeader supplies the
        // view drawn for a header.
        headerDecoration = new NormalDecoration() {
            @Override
            public String getHeaderName(int pos) {
                return sortedMembers.get(pos).getSort();
            }
        };
        headerDecoration.setOnDecorationHeadDraw(pos -> createSortHeader(pos));
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
                // Status 0 toggles to 1 and joins selectedMembers; any status other than 0 or 2
                // drops back to 0 and leaves the list.
                int status = ((MembersBean) adapter.getItem(position)).getStatus();
                // 2: 已禁言
                if (status == 2) {
                    ToastUtils2.showToast(R.string.have_been_banned);
                    return;
                }
                if (status == 0) {
                    ((MembersBean) adapter.getItem(position)).setStatus(1);
                    selectedMembers.add((MembersBean) adapter.getItem(position));
                } else {
                    ((MembersBean) adapter.getItem(position)).setStatus(0);
                    selectedMembers.remove((MembersBean) adapter.getItem(position));
                }

                // The footer and confirm button follow the selection size. With nothing picked,
                // the select-all label and grey button come back. Otherwise the count is shown and
                // the button reads the confirm text plus "(picked/total)" in blue, e.g. 3 picked
                // of 12 rows gives "(3/12)". The total counts every row, including already banned
                // ones.
                if (selectedMembers.size() == 0) {
                    tvAll.setVisibility(View.VISIBLE);
                    tvConstantNum.setVisibility(View.GONE);
                    descView.setText(getString(R.string.confirm));
                    descView.setTextColor(getResources().getColor(R.color.rgb999999));
                    checkbox.setSelected(false);
                } else {
                    tvAll.setVisibility(View.GONE);
                    tvConstantNum.setVisibility(View.VISIBLE);
                    checkbox.setSelected(true);
                    tvConstantNum.setText(getString(R.string.no_select) + selectedMembers.size() + getString(R.string.ren));
                    StringBuffer sb = new StringBuffer();
                    sb.append(getString(R.string.confirm)).append("(").append(selectedMembers.size()).append("/").append(adapter.getItemCount()).append(")");
                    descView.setText(sb.toString());
                    descView.setTextColor(Color.parseColor("#3D98DF"));
                }
                adapter.notifyItemChanged(position);
            }
        });
        // The dialog stays up until showMembers or getNetFail dismisses it.
        showSmallDialog();
        //获取群成员列表
        excusePresenter.loadNewMembers(groupId, this);

        // A tap and a release on the side bar both scroll the first row with that key to the top;
        // a key that no row has leaves the list where it is.
        sidebar.setOnSelectListener(new SideBarView.OnSelectListener() {
            @Override
            public void onSelect(String str) {
                if (findSortPosition(str) != -1)
                    layoutManager.scrollToPositionWithOffset(findSortPosition(str), 0);
            }

            @Override
            public void onMoveUp(String str) {
                if (findSortPosition(str) != -1)
                    layoutManager.scrollToPositionWithOffset(findSortPosition(str), 0);
            }
        });
    }

    /**
     * Builds one section header as wide as the screen and 30 dp high. The sort key "师" is shown as
     * the teacher label with a teacher icon and an 8 dp gap; any other key is shown as it is.
     */
    private View createSortHeader(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_address_header, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_header);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(this);
        params.height = ScreenUtils.dip2px(this, 30);
        textView.setLayoutParams(params);
        if (sortedMembers.get(position).getSort().equals("师")) {
            textView.setText(R.string.teacher);
            textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.news_icon_teacher), null, null, null);
            textView.setCompoundDrawablePadding(ScreenUtils.dip2px(this, 8));
        } else {
            textView.setText(sortedMembers.get(position).getSort());
        }
        return view;
    }

    /**
     * Scans the adapter's list for the first row whose sort key equals str, e.g. keys [师, A, A, B]
     * with "B" give 3. An empty or null str, or a key no row has, gives -1.
     */
    private int findSortPosition(String str) {
        adapter.getList().size();
        for (int i = 0; i < adapter.getList().size(); i++) {
            if (!TextUtils.isEmpty(str)) {
                if (str.equals(adapter.getList().get(i).getSort())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Both modes first give each member a sort key from its type and true name. They then rebuild
     * sortedMembers by walking ContactListFragment.sortLetters in order and appending the matching
     * members. Members whose key is missing from that array are dropped, and members sharing a key
     * keep the server's order: with "A" before "B" in the array, members B1, A1, A2 come out as
     * A1, A2, B1. An empty or null response shows the empty view instead.
     */
    @Override
    public void showMembers(MembersListBean listBean) {
        dismissSmallDialog();
        if (type == 0) {
            if (listBean != null && listBean.getMembers() != null && listBean.getMembers().size() > 0) {
                for (int i = 0; i < listBean.getMembers().size(); i++) {
                    listBean.getMembers().get(i).setSort(StringUtils.getInitialGroup(listBean.getMembers().get(i).getType(), listBean.getMembers().get(i).getTrueName()));
                }
                sortedMembers = new ArrayList<>();
                for (int i = 0; i < ContactListFragment.sortLetters.length; i++) {
                    for (int j = 0; j < listBean.getMembers().size(); j++) {
                        if (listBean.getMembers().get(j).getSort().equals(ContactListFragment.sortLetters[i])) {
                            // The current user is left out of the list of members who can be
                            // banned.
                            if (listBean.getMembers().get(j).getId().equals(UserInformation.getInstance().getUserId()))
                                continue;
                            sortedMembers.add(listBean.getMembers().get(j));
                        }
                    }
                }
                // Adding the decoration only when none exists keeps a repeated response from
                // drawing headers twice.
                if (rvContacts.getItemDecorationCount() == 0)
                    rvContacts.addItemDecoration(headerDecoration);

                // Marking banned members with status 2 makes row clicks refuse them and select-all
                // skip them.
                for (int i = 0; i < sortedMembers.size(); i++) {
                    if (sortedMembers.get(i).isIsBanSpeak()) {
                        sortedMembers.get(i).setStatus(2);
                    }
                }
                if (sortedMembers.size() > 0) {
                    adapter.setList(sortedMembers);
                } else {
                    historicalNoticeTeacherNoNoticeRel.setVisibility(View.VISIBLE);
                }

                dismissSmallDialog();
            } else {
                historicalNoticeTeacherNoNoticeRel.setVisibility(View.VISIBLE);
            }

        } else {
            // In lift mode only currently banned members are listed, the current user is not
            // excluded, and no member is set to status 2 here.
            if (listBean != null && listBean.getMembers() != null && listBean.getMembers().size() > 0) {
                for (int i = 0; i < listBean.getMembers().size(); i++) {
                    listBean.getMembers().get(i).setSort(StringUtils.getInitialGroup(listBean.getMembers().get(i).getType(), listBean.getMembers().get(i).getTrueName()));
                }
                banSpeakMembers = new ArrayList<>();
                for (int i = 0; i < listBean.getMembers().size(); i++) {
                    if (listBean.getMembers().get(i).isIsBanSpeak()) {
                        banSpeakMembers.add(listBean.getMembers().get(i));
                    }
                }
                sortedMembers = new ArrayList<>();
                for (int i = 0; i < ContactListFragment.sortLetters.length; i++) {
                    for (int j = 0; j < banSpeakMembers.size(); j++) {
                        if (banSpeakMembers.get(j).getSort().equals(ContactListFragment.sortLetters[i])) {
                            sortedMembers.add(banSpeakMembers.get(j));
                        }
                    }
                }
                if (rvContacts.getItemDecorationCount() == 0)
                    rvContacts.addItemDecoration(headerDecoration);
                if (sortedMembers.size() > 0) {
                    adapter.setList(sortedMembers);
                } else {
                    historicalNoticeTeacherNoNoticeRel.setVisibility(View.VISIBLE);
                }
                adapter.setList(sortedMembers);
                dismissSmallDialog();
            } else {
                historicalNoticeTeacherNoNoticeRel.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Covers failures of both the member load and the ban request: the dialog closes and a toast
     * reports that the operation failed.
     */
    @Override
    public void getNetFail() {
        super.getNetFail();
        dismissSmallDialog();
        ToastUtils2.showToastText("操作失败");
    }

    @OnClick({R.id.checkbox, R.id.tv_constant_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkbox:
                // Select-all rebuilds selectedMembers from every row with status 0 and leaves
                // banned rows alone. If no row qualifies, it returns with the checkbox still off
                // and the footer unchanged.
                if (!checkbox.isSelected()) {
                    if (adapter.getItemCount() > 0) {
                        selectedMembers.clear();
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (((MembersBean) adapter.getItem(i)).getStatus() == 0) {
                                ((MembersBean) adapter.getItem(i)).setStatus(1);
                                selectedMembers.add((MembersBean) adapter.getItem(i));
                            }
                        }
                        if (selectedMembers.size() == 0) {
                            return;
                        }
                        adapter.notifyDataSetChanged();
                        checkbox.setSelected(true);
                        tvAll.setVisibility(View.GONE);
                        tvConstantNum.setVisibility(View.VISIBLE);
                        tvConstantNum.setText(getString(R.string.no_select) + selectedMembers.size() + getString(R.string.ren));
                        StringBuffer sb = new StringBuffer();
                        sb.append(getString(R.string.confirm)).append("(").append(selectedMembers.size()).append("/").append(adapter.getItemCount()).append(")");
                        descView.setText(sb.toString());
                        descView.setTextColor(Color.parseColor("#3D98DF"));
                    }

                } else {
                    // Deselect-all resets only rows with status 1 back to 0, so banned rows keep
                    // status 2, and it restores the select-all label and the grey button.
                    selectedMembers.clear();
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (((MembersBean) adapter.getItem(i)).getStatus() == 1) {
                            ((MembersBean) adapter.getItem(i)).setStatus(0);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    tvAll.setVisibility(View.VISIBLE);
                    tvConstantNum.setVisibility(View.GONE);
                    descView.setText(getString(R.string.complete));
                    descView.setTextColor(getResources().getColor(R.color.rgb999999));
                    checkbox.setSelected(false);
                }
                break;
        }
    }

    @Override
    protected void onClickLeftDescView() {
        super.onClickLeftDescView();
        finish();
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        StringBuffer sb = new StringBuffer();
        // Nothing is sent while the selection is empty.
        if (selectedMembers.size() == 0) {
            return;
        }
        // Joins the picked members' user names with commas and skips empty names; when the last
        // name is empty, the trailing comma is trimmed. For example "a", "", "c" gives "a,c", and
        // "a", "b", "" gives "a,b".
        for (int i = 0; i < selectedMembers.size(); i++) {
            if (i == selectedMembers.size() - 1) {
                if (!StringUtils.isEmpty(selectedMembers.get(i).getUserName())) {
                    sb.append(selectedMembers.get(i).getUserName());
                } else if (sb.length() > 0) {
                    sb.setLength(sb.length() - 1);
                }
            } else {
                if (!StringUtils.isEmpty(selectedMembers.get(i).getUserName())) {
                    sb.append(selectedMembers.get(i).getUserName());
                    sb.append(",");
                }
            }
        }
        showSmallDialog();
        // The flag passed to setGroupGag is 1 in ban mode and 0 in lift mode.
        if (type == 0) {
            excusePresenter.setGroupGag(groupId, sb.toString(), 1, this);
        } else {
            excusePresenter.setGroupGag(groupId, sb.toString(), 0, this);
        }

    }

    /**
     * On success the dialog closes, a toast matching the mode appears, and the screen finishes in
     * both modes.
     */
    @Override
    public void onExcuseSuccess() {
        dismissSmallDialog();
        if (type == 0) {
            ToastUtils2.showToast(R.string.an_excuse_success);
            finish();
        } else {
            ToastUtils2.showToast(R.string.un_not_disturb_success);
            finish();
        }

    }
}
