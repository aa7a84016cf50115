/*
 * Shows the teacher's address book as swipeable pages and lets the user pick contacts, either to
 * start a group chat or to add members to an existing group. The intent built by one of the static
 * factories sets the mode. initData reads that mode and asks GroupService for the group list, and
 * onGroupsLoaded turns the reply into tab titles and pages. The title-bar action button and back
 * handling toggle a selecting state that rebuilds the pages, while picked contacts collect in the
 * static selectedContacts list. Confirming sends createGroup or addMembers through the presenter,
 * and the presenter's callbacks close the screen.
 */
package com.belneren.mexueteacher.messages.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BaseLoadFragment;
import com.belneren.mexueteacher.main.bean.CreateGroup;
import com.belneren.mexueteacher.messages.adapter.PagerAdapter;
import com.belneren.mexueteacher.messages.bean.ContactBean;
import com.belneren.mexueteacher.messages.bean.GroupKind;
import com.belneren.mexueteacher.messages.bean.GroupKindJson;
import com.belneren.mexueteacher.messages.bean.MembersBean;
import com.belneren.mexueteacher.messages.bean.WordsBean;
import com.belneren.mexueteacher.messages.presenter.GroupService;
import com.belneren.mexueteacher.messages.view.AddressView;
import com.belneren.mexueteacher.messages.fragment.ContactListFragment;
import com.belneren.mexueteacher.messages.fragment.GroupListFragment;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.widget.NavigationBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：通讯录页
 */
public class AddressListActivity extends BaseActivity implements AddressView, NavigationBarView.OnNavifationListener {
    /**
     * Values for the "is_choice" extra. mode starts as whichever value the intent carries, then
     * moves between default and create-group as selection is toggled.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_CHOICE = 1;
    public static final int TYPE_CREATE_GROUP = 2;
    public static final int TYPE_ADD_MEMBER = 3;
    /**
     * Static, so every instance shares one list, and it outlives the activity until onDestroy or a
     * successful group creation clears it.
     */
    public static List<ContactBean> selectedContacts = new ArrayList<>();
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.barview)
    NavigationBarView barview;
    List<String> nameList;
    UserInformation userInfo;
    GroupService presenter;
    GroupListFragment groupFragment;
    private int mode = TYPE_DEFAULT;
    private String forwardMsgId;
    private WordsBean words;
    private StringBuffer userNames;
    private StringBuffer userIds;
    private String groupName;
    private String userName;
    private String groupId;
    private List<MembersBean> membersList;
    /**
     * After groups load, index 0 is a placeholder for the group-chat page and each later index is
     * a class group. Page positions and tab titles both rely on this order.
     */
    private List<GroupKind> groupKinds = new ArrayList<>();
    private List<BaseLoadFragment> fragments;
    private PagerAdapter pagerAdapter;
    /**
     * True while contacts are being picked. Add-member mode starts with it set, so the first
     * action-button press confirms instead of entering selection.
     */
    private boolean selecting = false;


    public WordsBean getWords() {
        return words;
    }

    public List<MembersBean> getMembers() {
        return membersList;
    }

    public int getMode() {
        return mode;
    }

    public String getForwardMsgId() {
        return forwardMsgId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        initData();
    }

    public static Intent createIntent(Context context, int type, String msgId) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra("is_choice", type);
        intent.putExtra("forward_msg_id", msgId);
        return intent;
    }

    /**
     * The member list is cast to Serializable for the bundle, so a List implementation that is not
     * serializable fails here with ClassCastException.
     */
    public static Intent createMembersIntent(Context context, int type, String msgId, String groupId, List<MembersBean> membersList) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra("is_choice", type);
        intent.putExtra("forward_msg_id", msgId);
        intent.putExtra("groupId", groupId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("membersList", (Serializable) membersList);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Always opens in choice mode and carries no message id, so getForwardMsgId returns null for
     * this launch.
     */
    public static Intent createWordsIntent(Context context, WordsBean words) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra("is_choice", TYPE_CHOICE);
        Bundle bundle = new Bundle();
        bundle.putSerializable("words", words);
        intent.putExtras(bundle);
        return intent;
    }

    private void initData() {
        // Missing extras give TYPE_DEFAULT for the mode and null for the id and words.
        mode = getIntent().getIntExtra("is_choice", TYPE_DEFAULT);
        forwardMsgId = getIntent().getStringExtra("forward_msg_id");
        words = (WordsBean) getIntent().getSerializableExtra("words");
        userInfo = UserInformation.getInstance();
        presenter = new GroupService();
        // The pager is first filled when onGroupsLoaded calls setupPages with the loaded list.
        presenter.loadGroups(userInfo.getPhone(), this);
        barview.setOnNavifationListener(this);
        // The bar gets the still-empty list now, and the same list object is refilled and passed
        // again after loading.
        barview.setList(groupKinds);
        if (mode == TYPE_ADD_MEMBER) {
            setTitle(R.string.add_member);
            setDescText(R.string.confirm);
            groupId = getIntent().getStringExtra("groupId");
            membersList = (List<MembersBean>) getIntent().getSerializableExtra("membersList");
            selecting = true;
        } else {
            setDescText(R.string.chat_start_send);
            setTitle(R.string.address_list);
        }
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // The first press switches from browsing into group creation, relabels the button as
        // confirm and rebuilds the pages; later presses submit the selection.
        if (!selecting) {
            mode = TYPE_CREATE_GROUP;
            setDescText(R.string.confirm);
            setupPages();
            selecting = !selecting;
        } else {
            if (mode == TYPE_ADD_MEMBER) {
                userNames = new StringBuffer();
                userIds = new StringBuffer();
                // Each name and id is followed by a comma, so two contacts give "a,b,", and the
                // presenter receives that string as it is.
                for (int i = 0; i < selectedContacts.size(); i++) {
                    userNames.append(selectedContacts.get(i).getUserName()).append(",");
                    userIds.append(selectedContacts.get(i).getId()).append(",");
                }
                if (selectedContacts.size() > 0) {
                    showSmallDialog();
                    presenter.addMembers(userIds.toString(), userNames.toString(), groupId, this);
                }
            } else {
                // With fewer than two picked contacts the method stops here with a toast and
                // leaves selection on.
                if (selectedContacts.size() < 2) {
                    ToastUtils2.showToastText("创建群需要三人以上");
                    return;
                }
                userName = UserInformation.getInstance().getUserName();
                // Stored in a field before the request so that onGroupCreated can reuse the same
                // name when it opens the chat.
                groupName = buildGroupName();
                userNames = new StringBuffer();
                userIds = new StringBuffer();
                ContactBean contact;
                for (int i = 0; i < selectedContacts.size(); i++) {
                    contact = selectedContacts.get(i);
                    userNames.append(contact.getUserName()).append(",");
                    userIds.append(contact.getId()).append(",");
                }
                if (selectedContacts.size() > 0) {
                    showSmallDialog();
                    presenter.createGroup(userName, userNames.toString(), groupName, userIds.toString(), this);
                } else {
                    mode = TYPE_DEFAULT;
                    setDescText(R.string.chat_start_send);
                    setupPages();
                    selecting = !selecting;
                }
            }
        }
    }

    /**
     * Joins the true names of at most the first ten contacts with commas, then cuts the result to
     * ten characters plus "..." when it is longer. For Ann, Ben and Cal the joined text is
     * "Ann,Ben,Cal", eleven characters, so the name becomes "Ann,Ben,Ca...". An empty selection
     * gives "".
     */
    private String buildGroupName() {
        int size = selectedContacts.size();
        if (size > 0) {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < ((size > 10) ? 10 : size); i++) {
                s.append(selectedContacts.get(i).getTrueName()).append(",");
            }
            // Drops the comma appended after the last name. size is above zero here, so the
            // builder is never empty.
            s.deleteCharAt(s.length() - 1);
            if (s.toString().length() > 10) {
                return s.toString().substring(0, 10) + "...";
            }
            return s.toString();
        } else return "";
    }

    /**
     * Rebuilds every page from groupKinds. Position 0 is the group-chat list and position i is the
     * contact list for groupKinds[i], which keeps each page aligned with its title from getTitle.
     * Called after each mode change so the pages are recreated.
     */
    private void setupPages() {
        if (fragments != null) {
            fragments.clear();
        } else {
            fragments = new ArrayList<>();
        }
        groupFragment = new GroupListFragment();
        fragments.add(groupFragment);
        // Starts at 1 because index 0 is the group-chat placeholder, which has no class id.
        for (int i = 1; i < groupKinds.size(); i++) {
            ContactListFragment fragment = ContactListFragment.newInstance(groupKinds.get(i).getClassId());
            fragments.add(fragment);
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps the navigation bar's highlighted tab in step with swipes; taps on the bar come
        // back through setCurrentItem.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                barview.setSelectPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the first class contact page rather than the group-chat list.
        mViewPager.setCurrentItem(1);
    }

    @Override
    protected void onClickBack() {
        // While selecting, back leaves selection and returns to default browsing instead of
        // closing. This also applies in add-member mode, which started with selection on.
        if (selecting) {
            mode = TYPE_DEFAULT;
            setDescText(R.string.chat_start_send);
            setupPages();
            selecting = !selecting;
        } else {
            super.onClickBack();
        }
    }

    @Override
    public void onBackPressed() {
        if (selecting) {
            mode = TYPE_DEFAULT;
            setDescText(R.string.chat_start_send);
            setupPages();
            selecting = !selecting;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static list so that a later instance does not start with old picks.
        selectedContacts.clear();
    }

    @Override
    public String getTitle(int position) {
        // The position maps straight into groupKinds, so title i belongs to page i built by
        // setupPages.
        return groupKinds.get(position).getName();
    }

    @Override
    public void setCurrentItem(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onGroupsLoaded(GroupKindJson data) {
        // A null reply or null list leaves the current tabs and pages unchanged.
        if (data == null || data.getGroupList() == null) return;
        groupKinds.clear();
        // A placeholder entry with only a name, standing for page 0; it carries no class id.
        GroupKind group = new GroupKind();
        group.setName("群聊");
        groupKinds.add(group);
        for (int i = 0; i < data.getGroupList().size(); i++) {
            String type = data.getGroupList().get(i).getGroupType();
            // Only entries typed "group_class" become tabs and others are dropped, so each index
            // after the placeholder gets a contact page.
            if (type.equals("group_class")) {
                groupKinds.add(data.getGroupList().get(i));
            }
        }
        barview.setList(groupKinds);
        setupPages();
    }

    @Override
    public void onGroupCreated(CreateGroup data) {
        dismissSmallDialog();
        mode = TYPE_DEFAULT;
        setDescText(R.string.chat_start_send);
        // Opens the new group's chat with the name from buildGroupName, then clears the picks and
        // closes this screen so back does not return to it.
        startActivity(ChatActivity.createGroupChatIntent(this, data.getGroupId(), 2, groupName, true));
        selectedContacts.clear();
        finish();
    }

    @Override
    public void onAddMembersSuccess() {
        dismissSmallDialog();
        // Tells the caller that started this screen for a result that the members were added.
        setResult(RESULT_OK);
        finish();
    }
}
