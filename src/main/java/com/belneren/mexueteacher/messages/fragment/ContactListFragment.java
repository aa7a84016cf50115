/*
 * Shows a class's contacts grouped under letter headers, with a side index, a jump-to-teachers
 * button and a name search, for a host AddressListActivity whose mode decides what a tap does.
 * initView wires the list, header decoration, side bar and listeners, and loadData asks
 * GroupService for the contacts. onContactsLoaded assigns each contact a group key and builds
 * sortedContacts in sortLetters order. A tap can open a chat, forward words or a message, or
 * toggle the contact in the activity's static selectedContacts list. Searching shows a flat
 * filtered list, and clearing the search field brings back the grouped list.
 */
package com.belneren.mexueteacher.messages.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseLoadFragment;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.messages.activity.AddressListActivity;
import com.belneren.mexueteacher.messages.activity.ChatActivity;
import com.belneren.mexueteacher.messages.activity.ForwarWordDialog;
import com.belneren.mexueteacher.messages.adapter.ContactItemAdapter;
import com.belneren.mexueteacher.messages.bean.AddressListBean;
import com.belneren.mexueteacher.messages.bean.ContactBean;
import com.belneren.mexueteacher.messages.view.AddressListCallback;
import com.belneren.mexueteacher.messages.presenter.GroupService;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.util.KeyboardUtils;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.widget.NormalDecoration;
import com.belneren.mexueteacher.widget.SideBarView;

import java.util.ArrayList;
import java.util.List;

public class ContactListFragment extends BaseLoadFragment implements TextWatcher,
        TextView.OnEditorActionListener, AddressListCallback {
    @BindView(R.id.rv_contacts)
    RecyclerView rvContacts;
    @BindView(R.id.sidebar)
    SideBarView sidebar;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.historical_notice_teacher_no_notice_rel)
    RelativeLayout historicalNoticeTeacherNoNoticeRel;
    @BindView(R.id.iv_teacher)
    ImageView ivTeacher;
    //将联系人按照Soot分组
    public static String[] sortLetters = {"师", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    ContactItemAdapter adapter;

    GroupService presenter;
    /**
     * Intent extra key for the forwarded words as JSON, shared with GroupListFragment so
     * ChatActivity reads one key.
     */
    public final static String traditionalExtKey = "tradionalExt";

    /**
     * Contacts from the latest load in server order, with group keys set; search scans this list,
     * so its results can include entries the grouped list leaves out.
     */
    List<ContactBean> contacts;
    AddressListActivity activity;
    /**
     * Null until the first non-empty load; the header decoration reads it by adapter position, so
     * the decoration must only be attached while the adapter shows this list.
     */
    private List<ContactBean> sortedContacts;
    String classId;
    /**
     * Request code for ForwarWordDialog, matched in onActivityResult.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * Stores the class id under "ClassId"; initView reads it back and loadData sends it with the
     * phone number.
     */
    public static ContactListFragment newInstance(String classId) {
        ContactListFragment fragment = new ContactListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("ClassId", classId);
        fragment.setArguments(arguments);
        return fragment;
    }

    NormalDecoration headerDecoration;

    @Override
    public void initView(View view) {
        // The fragment works only inside AddressListActivity, which supplies mode, words, forward
        // id, group members and the confirm text.
        activity = (AddressListActivity) getActivity();
        presenter = new GroupService();
        classId = getArguments().getString("ClassId");
        contacts = new ArrayList<>();
        // Header text for a position is that contact's group key from sortedContacts.
        headerDecoration = new NormalDecoration() {
            @Override
            public String getHeaderName(int pos) {
                return sortedContacts.get(pos).getSrot();
            }
        };

        headerDecoration.setOnDecorationHeadDraw(path -> createHeaderView(path));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvContacts.setLayoutManager(layoutManager);
        adapter = new ContactItemAdapter(getActivity(),activity.getMode());
        adapter.setList(contacts);

        rvContacts.setAdapter(adapter);

        ivTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Scrolls so the first teacher entry sits at the top of the list.
                layoutManager.scrollToPositionWithOffset(getPositionOfSort("师"), 0);

            }
        });


        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
                // Mode 0 opens a chat, but only for contacts with a user name that is not the
                // signed-in user's own id.
                if (activity.getMode() == 0) {
                    if (StringUtils.isEmpty(adapter.getItem(position).getUserName())) {
                        ToastUtils2.showToastText(getString(R.string.no_support_for_chat));
                        return;
                    }
                    if (adapter.getItem(position).getUserName().equals(UserInformation.getInstance().getHxUserId())) {
                        ToastUtils2.showToast(R.string.Cant_chat_with_yourself);
                        return;
                    }
                    //跳转到教室的群聊
                    if(adapter.getItem(position).getSrot().equals("班")){
                        // The class-group entry keeps its group number in userName, so it opens as
                        // a group chat instead of a one-to-one chat.
                        startActivity(ChatActivity.createGroupChatIntent(getContext(),
                                adapter.getItem(position).getUserName(), 2,adapter.getItem(position).getTrueName(),false));
                    }else{
                        startActivity(ChatActivity.createChatIntent(getContext(),adapter.getItem(position).getUserName(), adapter.getItem(position).getTrueName(),adapter.getItem(position).getPhotoUrl(),adapter.getItem(position).getType()));
                    }

                } else if (activity.getMode() == 1) {
                    if (StringUtils.isEmpty(adapter.getItem(position).getUserName())) {
                        ToastUtils2.showToastText(getString(R.string.no_support_for_chat));
                        return;
                    }
                    if(activity.getWords()!=null){
                        Intent intent = new Intent(getContext(), ForwarWordDialog.class);
                        intent.putExtra("name",adapter.getList().get(position).getTrueName());
                        intent.putExtra("head",adapter.getList().get(position).getPhotoUrl());
                        // The dialog returns this position, which onActivityResult uses to find
                        // the contact again in the adapter's current list.
                        intent.putExtra("position",position);
                        intent.putExtra("isGroup",false);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("words", activity.getWords());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, REQUEST_CODE);
                    }else{
                        Intent intent = ChatActivity.createChatIntent(getContext(),
                                adapter.getItem(position).getUserName(), adapter.getItem(position).getTrueName(),adapter.getItem(position).getPhotoUrl(),adapter.getItem(position).getType());
                        intent.putExtra("forward_msg_id", activity.getForwardMsgId());
                        startActivity(intent);
                    }
                } else if (activity.getMode() == 2) {
                    //选择群组成员
                    if (StringUtils.isEmpty(adapter.getItem(position).getUserName())) {
                        ToastUtils2.showToast(R.string.no_support_for_chat);
                        return;
                    }

                    if (adapter.getItem(position).getUserName().equals(UserInformation.getInstance().getHxUserId())) {
                        ToastUtils2.showToast(R.string.Cant_chat_with_yourself);
                        return;
                    }

                    // Status 0 means unselected; any other value is treated as selected and is
                    // cleared on tap. The confirm text then shows the shared count, e.g. the
                    // confirm label followed by "(3)" after a third pick.
                    if (adapter.getItem(position).getStatus() == 0) {
                        adapter.getItem(position).setStatus(1);
                        AddressListActivity.selectedContacts.add(adapter.getItem(position));
                    } else {
                        adapter.getItem(position).setStatus(0);
                        AddressListActivity.selectedContacts.remove(adapter.getItem(position));
                    }

                    String descStr = getString(R.string.confirm);

                    int count = AddressListActivity.selectedContacts.size();

                    activity.setDescText(descStr + "(" + count + ")");

                    adapter.notifyItemChanged(position);
                } else {
                    // Status 2 marks people already in the group (set in onContactsLoaded); they
                    // are refused before any other check, and other contacts toggle as in mode 2.
                    int groupStatus = adapter.getItem(position).getStatus();

                    if (groupStatus == 2) {
                        ToastUtils2.showToast(R.string.this_member_already_existed);
                        return;
                    }

                    if (StringUtils.isEmpty(adapter.getItem(position).getUserName())) {
                        ToastUtils2.showToast(R.string.no_support_for_chat);
                        return;
                    }

                    if (groupStatus == 0) {
                        adapter.getItem(position).setStatus(1);
                        AddressListActivity.selectedContacts.add(adapter.getItem(position));
                    } else {
                        adapter.getItem(position).setStatus(0);
                        AddressListActivity.selectedContacts.remove(adapter.getItem(position));
                    }

                    String descStr = getString(R.string.confirm);

                    int count = AddressListActivity.selectedContacts.size();

                    activity.setDescText(descStr + "(" + count + ")");

                    adapter.notifyItemChanged(position);
                }
            }
        });

        // Search runs only on the keyboard's search action; the text watcher acts only when the
        // field is cleared.
        etSearch.setOnEditorActionListener(this);
        etSearch.addTextChangedListener(this);



        // While the finger is on the side bar the letter shows in the overlay; lifting hides it.
        // Both callbacks scroll only when that group exists in the current list.
        sidebar.setOnSelectListener(new SideBarView.OnSelectListener() {
            @Override
            public void onSelect(String s) {
                // 显示当前关键字对应的ListView分组
                dialog.setText(s);
                dialog.setVisibility(View.VISIBLE);
                if (getPositionOfSort(s) != -1) {
                    layoutManager.scrollToPosition(getPositionOfSort(s));
                }

            }

            @Override
            public void onMoveUp(String s) {
                // 不显示当前关键字对应的ListView分组
                dialog.setVisibility(View.INVISIBLE);
                if (getPositionOfSort(s) != -1) {
                    layoutManager.scrollToPosition(getPositionOfSort(s));
                }
            }
        });

    }

    /**
     * Builds a full-screen-wide, 30dp-tall header: teacher and class groups get a label and icon,
     * and any other group shows its key.
     */
    private View createHeaderView(int pos) {
        View headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_address_header, null);
        TextView tvHeader = (TextView) headerView.findViewById(R.id.tv_header);
        ViewGroup.LayoutParams layoutParams = tvHeader.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getActivity());
        layoutParams.height = ScreenUtils.dpToPx(getContext(), 30);
        tvHeader.setLayoutParams(layoutParams);
        if (sortedContacts.get(pos).getSrot().equals("师")) {
            tvHeader.setText(R.string.teacher);
            tvHeader.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.news_icon_teacher), null, null, null);
            tvHeader.setCompoundDrawablePadding(ScreenUtils.dpToPx(getContext(), 8));
        } else if(sortedContacts.get(pos).getSrot().equals("班")){
            tvHeader.setText(R.string.class_bar);
            tvHeader.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.group_icon), null, null, null);
            tvHeader.setCompoundDrawablePadding(ScreenUtils.dpToPx(getContext(), 8));
        }else{
            tvHeader.setText(sortedContacts.get(pos).getSrot());
        }
        return headerView;
    }

    /**
     * 返回指定分组在列表中的第一个位置
     *
     * @return 位置，没有该分组时返回 -1
     */
    private int getPositionOfSort(String sort) {

        int size = adapter.getList().size();

        // Scans the adapter's current list, so during a search it searches the results. E.g. with
        // the class entry first and then teachers, "师" returns 1.
        for (int i = 0; i < adapter.getList().size(); i++) {
            if (!TextUtils.isEmpty(sort) && sort.equals(adapter.getList().get(i).getSrot())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onContactsLoaded(AddressListBean bean) {
        // Called by GroupService with the contact list; any response without contacts shows the
        // empty view and keeps whatever list was shown before.
        hideLoading();
        if (bean != null && bean.getResult()!= null && bean.getResult().getContact() != null && bean.getResult().getContact().size() > 0) {
            historicalNoticeTeacherNoNoticeRel.setVisibility(View.GONE);
            contacts.clear();
            contacts.addAll(bean.getResult().getContact());
            for (int i = 0; i < contacts.size(); i++) {
                // Each contact's group key comes from its type and name; the grouping below relies
                // on these keys being sortLetters entries.
                contacts.get(i).setSrot(StringUtils.getInitialGroup(contacts.get(i).getType(), contacts.get(i).getTrueName()));
            }

            // Rebuilt on every load: for each letter in turn, all contacts are scanned, so inside
            // a group the server order is kept.
            sortedContacts = new ArrayList<>();
            for (int i = 0; i < sortLetters.length; i++) {
                for (int j = 0; j < contacts.size(); j++) {
                    if (contacts.get(j).getSrot().equals(sortLetters[i])) {

                        // The user's own entry is kept only in mode 0, where tapping it shows a
                        // toast; in the selection modes it is left out.
                        if(!StringUtils.isEmpty(contacts.get(j).getUserName()) && contacts.get(j).getUserName().equals(UserInformation.getInstance().getHxUserId())){
                            if(activity.getMode() == 0) {
                                sortedContacts.add(contacts.get(j));
                            }
                        }else{
                            sortedContacts.add(contacts.get(j));
                        }

                    }
                }
            }

            //已在群内的成员标记为状态 2
            if (activity.getMembers() != null && activity.getMembers().size() > 0 ) {
                // Matched by id against every member, so the cost grows as contacts times members.
                for (int i = 0; i < sortedContacts.size(); i++) {
                    for (int j = 0; j < activity.getMembers().size(); j++) {
                        if (sortedContacts.get(i).getId().equals(activity.getMembers().get(j).getId())) {
                            sortedContacts.get(i).setStatus(2);
                        }
                    }
                }
            }


            //如果是聊天或者是转发消息界面需要添加班级群到通讯录
            if (activity.getMode() == 0 || activity.getMode() == 1) {

                // Prepended at index 0 with key "班", which is not in sortLetters, so the side bar
                // cannot jump to it. These modes require the result to carry a class group.
                ContactBean contactBean = new ContactBean();
                    contactBean.setSrot("班");
                //user name为班群号
                contactBean.setUserName(bean.getResult().getClassGroup().getEaseNo());
                contactBean.setTrueName(bean.getResult().getClassGroup().getName());
                contactBean.setId(bean.getResult().getClassGroup().getClassId());
                contactBean.setType("班");
                sortedContacts.add(0,contactBean);
            }

            // Added only once, since a second addItemDecoration on a reload would draw each header
            // again.
            if (rvContacts.getItemDecorationCount() == 0) {
                rvContacts.addItemDecoration(headerDecoration);
            }
            adapter.setList(sortedContacts);
        } else {
            historicalNoticeTeacherNoNoticeRel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getNetFail() {
        super.getNetFail();
        // The field is null after unbind, so a failure arriving after the view is gone skips it.
        hideLoading();
        if (historicalNoticeTeacherNoNoticeRel != null)
            historicalNoticeTeacherNoNoticeRel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {
        // Hides rather than shows the loading state, then requests this class's contacts for the
        // stored phone number, reporting back to this fragment.
        hideLoading();
        String phone = UserInformation.getInstance().getPhone();
        presenter.loadPersonList(phone, classId, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_layout_group;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Whitespace-only text restores the grouped list and the decoration that searchContacts
        // removed; before the first load sortedContacts is null and nothing happens.
        if (s.toString().trim().length() == 0 && sortedContacts != null) {
            if (rvContacts.getItemDecorationCount() == 0) {
                rvContacts.addItemDecoration(headerDecoration);
            }
            adapter.setList(sortedContacts);
            sidebar.setVisibility(View.VISIBLE);
            ivTeacher.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // On confirm, opens the chat with the words as JSON and closes the host activity so
            // the forward flow ends.
            if (resultCode == getActivity().RESULT_OK) {
                final int position = data.getIntExtra("position",-1);
                Intent intent = ChatActivity.createChatIntent(getContext(),
                        adapter.getItem(position).getUserName(), adapter.getItem(position).getTrueName(),adapter.getItem(position).getPhotoUrl(),adapter.getItem(position).getType());
                intent.putExtra(traditionalExtKey,new Gson().toJson(activity.getWords()));
                startActivity(intent);

                getActivity().finish();
                return;
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // A non-empty query filters locally; an empty one reloads from the server, and
        // onContactsLoaded then restores the grouped list. Returning true consumes the search
        // action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!StringUtils.isEmpty(etSearch.getText().toString().trim())) {
                searchContacts(etSearch.getText().toString().trim());
            } else {
                String phone = UserInformation.getInstance().getPhone();
                presenter.loadPersonList(phone, classId, this);
            }
            return true;
        }
        return false;
    }

    /**
     * Case-sensitive substring match on the real name, e.g. "Li" finds "Li Ming" but not "li
     * ming". Headers are removed because they index sortedContacts, and the side bar and teacher
     * button are hidden because group positions no longer apply.
     */
    private void searchContacts(String keyWord) {
        List<ContactBean> searches = new ArrayList<>();

        for (int i = 0; i < contacts.size(); i++) {
            ContactBean bean = contacts.get(i);

            if (bean != null && bean.getTrueName().contains(keyWord)) {
                searches.add(bean);
            }
        }

        rvContacts.removeItemDecoration(headerDecoration);
        adapter.setList(searches);
        sidebar.setVisibility(View.GONE);
        ivTeacher.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(getActivity(), etSearch);

    }


}
