/*
 * Lets the user pick contacts from a letter-grouped list with a side bar, collect them in a
 * horizontal strip, then open a one-to-one chat, create a group or add members to an existing
 * group. The "contWhich" extra picks the mode: 0 shows a list passed in the intent, and 1 fetches
 * a class roster, flags people already in the group and sorts the roster before showing it. All
 * three network calls share one listener that branches on the action id. The latest request's
 * controller is kept so back navigation can cancel it. mAddContact is the selection, shared by
 * list taps, strip taps and every request builder.
 */
package com.belneren.mexueteacher.activity.message.contarecons;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.message.GroupDetails;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.message.contarecons.HorContacAddAda;
import com.belneren.mexueteacher.adapter.message.contarecons.ParentComparator;
import com.belneren.mexueteacher.adapter.message.contarecons.SortSeleAdapter;
import com.belneren.mexueteacher.model.messsage.ContactBean;
import com.belneren.mexueteacher.model.messsage.ContactResult;
import com.belneren.mexueteacher.model.messsage.ContactUser;
import com.belneren.mexueteacher.model.messsage.CreateGroup;
import com.belneren.mexueteacher.model.registration.GeneralMsg;
import com.belneren.mexueteacher.util.CharacterParser;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.HorizontalListView;
import com.belneren.mexueteacher.view.SideBar;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Description: <另一个家长通讯录Activity><br/>
 */
public class SortSelectParentActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {
    private SideBar sideBar;
    /**
     * Replaced as a whole either by the intent's list (mode 0) or by the server roster (mode 1);
     * the adapter is built on this list.
     */
    private List<ContactUser> mAllContact = new ArrayList<ContactUser>();//全部联系人
    /**
     * Newest picks are inserted at index 0, so index 0 is the contact most recently added.
     */
    private List<ContactUser> mAddContact = new ArrayList<ContactUser>();//已选联系人
    /**
     * Indices of the last row of each letter section, built by getLetterLastLocation and handed to
     * the adapter.
     */
    private List<Integer> lis = new ArrayList<>();
    private TextView dialog;
    private SortSeleAdapter mSelcetAda;
    private HorContacAddAda mHorAda;
    private HorizontalListView mAddHorView;
    private ListView sortListView;
    private View mTitleExplan, mRightRel, mOkBut;
    private TextView mSeleNum;
    private CharacterParser characterParser;
    private ParentComparator pinyinComparator;
    /**
     * Class id sent as "classId" when fetching the roster in mode 1.
     */
    private String mGroupId = "";
    private LoadControler mLoadControler = null;
    private RequestManager rmInstance;
    /**
     * userNames and userIds are comma-joined strings rebuilt by getSelectUsersId just before a
     * create or add request; mGroupIdAdd is the group that volleyAddMembers targets.
     */
    private String userNames = "", userIds = "", mGroupIdAdd = "";
    private CreateGroup createGroup;
    private String mChatNotLOgin;
    /**
     * A second, separately parsed copy of the roster; selectContact trims it down to the existing
     * group members.
     */
    private List<ContactUser> contactClone = new ArrayList<ContactUser>();
    /**
     * Current group members passed in by the caller in mode 1; selectContact uses them to flag
     * those rows as already added.
     */
    private List<ContactUser> contactGroup = new ArrayList<ContactUser>();
    private int mWhichPage;
    /**
     * Action ids that tell the shared listener which of the three requests a response belongs to.
     */
    private static final int ContactClassRecons = ConstulInfo.ActionNet.ContactClassRecons.ordinal();
    private static final int ContactCreatGroup = ConstulInfo.ActionNet.ContactCreatGroup.ordinal();
    private static final int ContactAddMembers = ConstulInfo.ActionNet.ContactAddMembers.ordinal();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_contact_grade);
        rmInstance = RequestManager.getInstance();
        initView();
        initData();
    }

    private void initView() {
        mRightRel = findViewById(R.id.contact_num_lin);
        mSeleNum = (TextView) findViewById(R.id.contact_num);
        mOkBut = findViewById(R.id.title_send);
        mRightRel.setOnClickListener(this);
        findViewById(R.id.title_return).setOnClickListener(this);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(this);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(this);
        sortListView.setSelection(0);

        mTitleExplan = findViewById(R.id.text_expan);
        mAddHorView = (HorizontalListView) findViewById(R.id.cont_add_mermor);
        // Tapping a contact in the strip deselects it through listChange.
        mAddHorView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Object object = parent.getItemAtPosition(position);
                listChange(object);
            }
        });
        listHeaderView();
        mChatNotLOgin = getString(R.string.chat_can_use);
    }

    /**
     * Only acts on a non-null item that is currently selected. It drops the item from the
     * selection, refreshes the strip and clears the row's select flag in the main list.
     */
    private void listChange(Object object) {
        if (object != null) {
            ContactUser user = (ContactUser) object;
            boolean contains = mAddContact.contains(user);
            if (contains) {
                mAddContact.remove(user);
                listHeaderView();
                if (mSelcetAda != null) {
                    user.setSelect(false);
                    mSelcetAda.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * In mode 0 the passed list must already carry sort letters, since getLetterLastLocation reads
     * getSortLetters().charAt(0). In mode 1 the parser and comparator are created here because
     * sortList and the sort in getClassesSuccess need them. Any other mode value loads nothing.
     */
    private void initData() {
        Intent intent = getIntent();
        mWhichPage = intent.getIntExtra("contWhich", 0);
        if (mWhichPage == 0) {
            mAllContact = (List<ContactUser>) intent
                    .getSerializableExtra("contact_grade");
            lis = getLetterLastLocation(mAllContact);
            mSelcetAda = new SortSeleAdapter(this, mAllContact, lis);
            sortListView.setAdapter(mSelcetAda);
        } else if (mWhichPage == 1) {
            characterParser = CharacterParser.getInstance();
            pinyinComparator = new ParentComparator();
            contactGroup = (List<ContactUser>) intent
                    .getSerializableExtra("contact_sera");
            mGroupIdAdd = intent.getStringExtra("groupIdAdd");
            mGroupId = intent.getStringExtra("groupId");
            volleyClassMeroy();
        }
    }

    /**
     * Toggles between the empty state (hint and plain button) and the picked state (strip and
     * count button). The count button is hidden while nothing is picked, so its click handler only
     * runs with at least one pick. For example, with 3 picks the strip scrolls to index 2 and the
     * counter reads "3".
     */
    private void listHeaderView() {
        if (mAddContact.isEmpty()) {
            mTitleExplan.setVisibility(View.VISIBLE);
            mAddHorView.setVisibility(View.GONE);
            mRightRel.setVisibility(View.GONE);
            mOkBut.setVisibility(View.VISIBLE);
        } else {
            mTitleExplan.setVisibility(View.GONE);
            mAddHorView.setVisibility(View.VISIBLE);
            if (mHorAda == null) {
                mHorAda = new HorContacAddAda(this, mAddContact);
                mAddHorView.setAdapter(mHorAda);
            } else {
                mHorAda.notifyDataSetChanged();
            }
            mAddHorView.setSelection(mAddContact.size() - 1);
            mRightRel.setVisibility(View.VISIBLE);
            mOkBut.setVisibility(View.GONE);
            mSeleNum.setText(mAddContact.size() + "");
        }
    }

    @Override
    public void onClick(View v) {
        // On return, the activity is finished and then any in-flight request is cancelled, so its
        // callback does no further UI work.
        switch (v.getId()) {
            case R.id.title_return:
                finish();
                if (mLoadControler != null) {
                    mLoadControler.cancel();
                }
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.contact_num_lin:
                // In mode 0 the chat SDK must be logged in. A single pick opens a direct chat, and
                // two or more picks create a group first.
                if (mWhichPage == 0) {
                    if (!DemoHXSDKHelper.getInstance().isLogined()) {
                        StaticClass.showToast2(this, mChatNotLOgin);
                        return;
                    }
                    if (mAddContact.size() == 1) {
                        startToChat();
                    } else {
                        vollDiaShow();
                        volleyCreatGroup();
                    }
                } else {
                    vollDiaShow();
                    volleyAddMembers();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Besides showing the loading dialog, this rebuilds userNames and userIds. It has to run
     * before volleyCreatGroup or volleyAddMembers, because both read those fields.
     */
    private void vollDiaShow() {
        ShowDialog.showDialog(this, "ContactParAllActivity");
        getSelectUsersId();
    }

    /**
     * Uses the most recently picked contact, which is the only one when this runs.
     */
    private void startToChat() {
        ContactUser user = mAddContact.get(0);
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId", user.getUserName());
        intent.putExtra("chatType", "1");
        intent.putExtra("whichPage", 1);
        intent.putExtra("nickName", user.getTrueName());
        intent.putExtra("imageUrl", user.getPhotoUrl());
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Rows flagged as already in the group cannot be toggled. Other rows flip their select flag
     * and are added to the front of the selection or removed from it, and the strip is then
     * refreshed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Object object = parent.getItemAtPosition(position);
        if (object != null) {
            ContactUser user = (ContactUser) object;
            boolean already = user.isAlready();
            if (!already) {
                boolean select = user.isSelect();
                select = !select;
                user.setSelect(select);
                mSelcetAda.notifyDataSetChanged();
                if (mAddContact.contains(user)) {
                    mAddContact.remove(user);
                } else {
                    mAddContact.add(0, user);
                }
                listHeaderView();
            }
        }
    }

    /**
     * The adapter returns -1 when no row starts with the touched letter, and in that case the
     * scroll position is left as it is.
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        if (mSelcetAda != null) {
            // 该字母首次出现的位置
            int position = mSelcetAda.getPositionForSection(s.charAt(0));
            if (position != -1) {
                sortListView.setSelection(position);
            }
        }

    }

    /**
     * Removes the existing members from the roster, then removes the remaining roster entries from
     * the clone. What is left in the clone are the member copies, which are flagged as already and
     * appended to the roster. For example, roster {A,B,C} with group {B} gives the roster {A,C},
     * the clone {B'} and the result {A,C,B'}. Matching depends on how ContactUser defines
     * equality.
     */
    private void selectContact(List<ContactUser> contact2,
                               List<ContactUser> contactGroup2) {
        contact2.removeAll(contactGroup2);
        contactClone.removeAll(contact2);
        for (int x = 0; x < contactClone.size(); x++) {
            contactClone.get(x).setAlready(true);
        }
        contact2.addAll(contactClone);
    }

    /**
     * Moves every "teacher" entry to the front, keeping their relative order, and gives them the
     * teacher label as their section. The i-- re-reads the index after a removal shifts the later
     * items left. For example, [P1,T1,T2,P2] becomes [T1,T2,P1,P2].
     */
    private void sortTeacher(List<ContactUser> contact) {
        String tea = getString(R.string.chat_teacher);
        List<ContactUser> teacherList = new ArrayList<ContactUser>();
        for (int i = 0; i < contact.size(); i++) {
            ContactUser sortModel = contact.get(i);
            String type = sortModel.getType();
            if ("teacher".equals(type)) {
                sortModel.setSortLetters(tea);
                teacherList.add(sortModel);
                contact.remove(sortModel);
                i--;
            }
        }
        contact.addAll(0, teacherList);
    }

    /**
     * The section letter is the upper-cased first letter of the name's spelling from
     * characterParser. A null name, an empty spelling or a first character outside A-Z goes under
     * "#". For example, a spelling starting with "z" gives "Z".
     */
    @SuppressLint("DefaultLocale")
    private void sortList(List<ContactUser> contUsers) {
        int count = contUsers.size();
        for (int x = 0; x < count; x++) {
            ContactUser contactUser = contUsers.get(x);
            String trueName = contactUser.getTrueName();
            if (trueName != null) {
                String pinyin = characterParser
                        .getSelling(trueName);
                String sortString = "";
                if (!TextUtils.isEmpty(pinyin)) {
                    sortString = pinyin.substring(0, 1).toUpperCase();
                }
                if (sortString.matches("[A-Z]")) {
                    contactUser.setSortLetters(sortString.toUpperCase());
                } else {
                    contactUser.setSortLetters("#");
                }
            } else {
                contactUser.setSortLetters("#");
            }
        }
    }

    /**
     * A row counts as the start of its section when it is the first row with that letter. The
     * index just before it, which is the last row of the previous section, is recorded, and row 0
     * is skipped. For example, letters [T,T,A,B,B] start sections at 0, 2 and 3, giving [1,2]. The
     * nested scan makes this quadratic in list size.
     */
    private List<Integer> getLetterLastLocation(List<ContactUser> contact) {
        List<Integer> li = new ArrayList<Integer>();
        int count = contact.size();
        for (int x = 0; x < count; x++) {
            int section = contact.get(x).getSortLetters().charAt(0);
            if (x == getPositionForSection(section, contact)) {
                if (x > 0) {
                    int posi = x - 1;
                    li.add(posi);
                }
            }
        }
        return li;
    }

    /**
     * Returns the first index whose upper-cased sort letter equals section, or -1 if there is
     * none. An empty or null sort letter would throw here.
     */
    private int getPositionForSection(int section, List<ContactUser> contact) {
        for (int i = 0; i < contact.size(); i++) {
            String sortStr = contact.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fetches the roster for class mGroupId and keeps the controller so back or return can cancel
     * it.
     */
    private void volleyClassMeroy() {
        ShowDialog.showDialog(this, "ContactParAllActivity");
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getPersonListAtClassId");
        params.put("classId", mGroupId);
        mLoadControler = rmInstance
                .post(ConstulInfo.URL_API + "communication", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT,
                        ConstulInfo.RETRYTIMES, ContactClassRecons);
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String response, Map<String, String> headers,
                              String url, int actionId) {
            // The dialog is dismissed before parsing, so each branch below runs with the loader
            // already gone.
            ShowDialog.dismissDialog();
            JsonValidator jsonValidator = new JsonValidator();
            boolean isJson = jsonValidator.validate(response);
            // A response that fails JSON validation is treated like a network failure.
            if (isJson) {
                // When ReqUiifQu.isGradeUping returns true, the response is not parsed further.
                if (ReqUiifQu.isGradeUping(response, SortSelectParentActivity.this)) {
                    ShowDialog.dismissDialog();
                } else {
                    Gson gson = new Gson();
                    JsonReader reader = new JsonReader(new StringReader(response));
                    if (actionId == ContactClassRecons) {
                        if (null != response) {
                            ContactBean schoolInformGroup = gson.fromJson(reader,
                                    ContactBean.class);
                            // The same response is parsed a second time into contactClone, giving
                            // member objects separate from those in schoolInformGroup.
                            dataChangeClone(response);
                            getClassesSuccess(schoolInformGroup);
                        } else {
                            getClassesFail();
                        }
                    } else if (actionId == ContactCreatGroup) {
                        createGroup = gson.fromJson(reader, CreateGroup.class);
                        getGroupSuccess();
                    } else if (actionId == ContactAddMembers) {
                        GeneralMsg msgInfo = gson.fromJson(reader, GeneralMsg.class);
                        addMembersSuccess(msgInfo);
                    }
                }
            } else {
                getClassesFail();
            }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            // All three request types report the same failure toast.
            if (actionId == ContactClassRecons || actionId == ContactCreatGroup
                    || actionId == ContactAddMembers) {
                getClassesFail();
            }
        }
    };

    /**
     * The order matters. Existing members are merged in first so that they also get sort letters,
     * and sortList sets the letters that getLetterLastLocation reads. sortTeacher runs after the
     * sort so the teacher section stays on top. An empty roster, or success=false, leaves the list
     * without an adapter.
     */
    private void getClassesSuccess(ContactBean schoolInformGroup) {
        if (null != schoolInformGroup) {
            boolean success = schoolInformGroup.isSuccess();
            if (success) {
                ContactResult selectListGroup = schoolInformGroup.getResult();
                mAllContact = selectListGroup.getContact();
                selectContact(mAllContact, contactGroup);
                if (!mAllContact.isEmpty()) {
                    sortList(mAllContact);
                    Collections.sort(mAllContact, pinyinComparator);
                    sortTeacher(mAllContact);
                    lis = getLetterLastLocation(mAllContact);
                    mSelcetAda = new SortSeleAdapter(this, mAllContact, lis);
                    sortListView.setAdapter(mSelcetAda);
                }
            }
        } else {
            getClassesFail();
        }
    }

    /**
     * Keeps the previous contactClone when the response has no result object.
     */
    private void dataChangeClone(String response) {
        Gson gson = new Gson();
        ContactBean schoolInformGroup = gson.fromJson(response,
                ContactBean.class);
        ContactResult selectListGroup = schoolInformGroup.getResult();
        if (selectListGroup != null) {
            contactClone = selectListGroup.getContact();
        }
    }

    /**
     * Dismisses the loader and shows a fixed toast message.
     */
    private void getClassesFail() {
        ShowDialog.dismissDialog();
        StaticClass.showToast2(this, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
    }

    // /***** 创建群组 ********/
    private void volleyCreatGroup() {
        // The group name is the shortened list of picked names. The local userIds shadows the
        // field but is built the same way. "members" comes from the field filled by vollDiaShow,
        // and userName is the current user's phone.
        String groupName = getSelectUsersName();
        String userIds = getSelectUserIds();
        String userName = TokUseriChSingle.getUserUtils(this).getPhone();
        RequestMap params = new RequestMapChild(this);
        params.put("m", "create");
        params.put("members", userNames);
        params.put("userName", userName);
        params.put("groupName", groupName);
        params.put("userIds", userIds);
        mLoadControler = rmInstance.post(ConstulInfo.URL_API
                + "hd_group", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT,
                ConstulInfo.RETRYTIMES, ContactCreatGroup);
    }

    // /***** 根据群组Id增加成员 ********/
    private void volleyAddMembers() {
        // Sends the comma-joined ids and user names from getSelectUsersId to the group passed in
        // as "groupIdAdd".
        RequestMap params = new RequestMapChild(this);
        params.put("m", "addMembers");
        params.put("userIds", userIds);
        params.put("members", userNames);
        params.put("groupId", mGroupIdAdd);
        mLoadControler = rmInstance.post(ConstulInfo.URL_API
                        + "hd_group", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT,
                ConstulInfo.RETRYTIMES, ContactAddMembers);
    }

    /**
     * Joins at most 10 names with commas and then caps the text at 10 characters plus "...". For
     * example, "Li Hua" and "Wang Fang" give "Li Hua,Wan...". An empty selection returns "".
     */
    private String getSelectUsersName() {
        int nameCount = mAddContact.size();
        if (nameCount > 0) {
            StringBuilder sb = new StringBuilder();
            if (nameCount > 10) {
                nameCount = 10;
            }
            for (int i = 0; i < nameCount; i++) {
                sb.append(mAddContact.get(i).getTrueName()).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            String s = sb.toString();
            if (s.length() > 10) {
                s = s.substring(0, 10) + "...";
            }
            return s;
        } else {
            return "";
        }
    }

    /**
     * Keeps a trailing comma, so ids 5 and 9 give "5,9,".
     */
    private String getSelectUserIds() {
        StringBuilder sbIds = new StringBuilder();
        int count = mAddContact.size();
        for (int i = 0; i < count; i++) {
            sbIds.append(mAddContact.get(i).getId()).append(",");
        }
        return sbIds.toString();
    }

    /**
     * Both fields are reset first so repeated sends don't accumulate. Entries follow selection
     * order, newest first, each with a trailing comma.
     */
    private void getSelectUsersId() {
        userNames = "";
        userIds = "";
        int count = mAddContact.size();
        for (int i = 0; i < count; i++) {
            userNames += mAddContact.get(i).getUserName() + ",";
            userIds += mAddContact.get(i).getId() + ",";
        }
    }

    /**
     * Success is a string comparison with "true". On success the new group's chat opens, and
     * otherwise the server message is shown.
     */
    private void getGroupSuccess() {
        ShowDialog.dismissDialog();
        if (createGroup != null) {
            if (createGroup.getSuccess().equals("true")) {
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("groupId", createGroup.getGroupId());
                intent.putExtra("chatType", 2);
                intent.putExtra("isSelfGroup", true);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            } else {
                StaticClass.showToast2(this, createGroup.getMsg());
            }
        }
    }

    /**
     * On success the server message is shown and GroupDetails opens with the picked contacts. This
     * activity itself stays open.
     */
    private void addMembersSuccess(GeneralMsg msgInfo) {
        ShowDialog.dismissDialog();
        if (null != msgInfo) {
            if (msgInfo.getSuccess().equals("true")) {
                StaticClass.showToast2(this, msgInfo.getMsg());
                Intent inten = new Intent(this, GroupDetails.class);
                inten.putExtra("contact_add", (Serializable) mAddContact);
                startActivity(inten);
                overridePendingTransition(R.anim.in_from_left,
                        R.anim.out_to_right);
            } else {
                StaticClass.showToast2(this, msgInfo.getMsg());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the side bar's touched state on return to the screen, then reports the page start
        // to the analytics helper. onPause reports the matching page end.
        sideBar.clearView();
        UMengUtils.onPageStart(this.getClass().getSimpleName()); // 统计页面
        UMengUtils.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd(this.getClass().getSimpleName());
        UMengUtils.onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loading dialog still showing before the activity is torn down.
        ShowDialog.dismissDialog();
        super.onDestroy();
    }

}
