/*
 * Shows one class's members as an alphabetically indexed contact list and lets the teacher open a
 * one-to-one chat, the class group chat, a phone dialog or a member's profile page. The member
 * list is fetched once, the first time the fragment becomes visible. volleyClassMeroy posts the
 * request, the listener parses the JSON into a ContactBean, and getClassesSuccess then assigns
 * section letters, sorts, moves teachers to the top and computes section boundaries before handing
 * the list to ThSortAdapter. When the host ThContactTeaActivity reports that the screen was opened
 * to forward a chat message, a tap first opens a confirmation dialog. The chat then opens only
 * from onActivityResult on RESULT_OK, and text shares also send a share message through
 * EMChatManager. Typing in the search box swaps in a filtered ThSearchAdapter, and clearing the
 * box restores the sorted list.
 */
package com.belneren.mexueteacher.activity.message.contarecons;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.GrowUpTeacherHome;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.message.contarecons.AvatarOnClickListener;
import com.belneren.mexueteacher.adapter.message.contarecons.ParentComparator;
import com.belneren.mexueteacher.adapter.message.contarecons.ThSearchAdapter;
import com.belneren.mexueteacher.adapter.message.contarecons.ThSortAdapter;
import com.belneren.mexueteacher.main.BaseFragment;
import com.belneren.mexueteacher.model.messsage.ClassGroupTh;
import com.belneren.mexueteacher.model.messsage.ContactBean;
import com.belneren.mexueteacher.model.messsage.ContactResult;
import com.belneren.mexueteacher.model.messsage.ContactUser;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.CharacterParser;
import com.belneren.mexueteacher.util.Communal;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.SideBar;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.mexueteacher.widge.dialog.ContacPhoneDia;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.widge.dialog.ForwarAlertDialog;
import com.belneren.xhuanxin.widge.dialog.ForwarWordDialog;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：通讯录班级选择页面
 *
 */
public class ThContactGradeFragment  extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        SideBar.OnTouchingLetterChangedListener, ISearchContact {
    /**
     * The three SHARD_ keys name the extended attributes set on the outgoing share message in
     * sendWordMessage.
     */
    private static final String SHARD_NAME="shard_name";
    private static final String SHARD_IMAGE="shard_image";
    private static final String SHARD_CONTENT="shard_content";
    /**
     * Boolean attribute that sendWordMessage sets to true on every share message.
     */
    private static final String MESSAGE_IS_EXPAND = "isExpand";
    /**
     * Request codes for startActivityForResult, which onActivityResult dispatches on. 1 is the
     * group confirmation, 2 the member confirmation, 3 a text share to a member and 4 a text share
     * to the class group.
     */
    private static final int TH_CONTACT_GRADE_NAME = 1;
    private static final int TH_CONTACT_GRADE = 2;
    private static final int TH_CONTACT_WORD = 3;
    private static final int TH_CONTACT_WORD_GROUP = 4;
    /**
     * Action id passed with the member request and compared in the listener, so only this fetch is
     * handled there. It is an enum ordinal, so it changes if the enum constants are reordered.
     */
    private static final int ContactClassRecons =
            ConstulInfo.ActionNet.ContactClassRecons.ordinal();
    private View mParentView;
    private ThContactTeaActivity mActivity;
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private EditText searchView;
    private View searchLayout;
    private TextView mNoClassMember;
    private ThSearchAdapter searchAdapter;
    private ThSortAdapter adapter;
    private UserInformation mUserIn;
    private View noticeView;
    private CharacterParser characterParser;
    private ParentComparator pinyinComparator;
    /**
     * Current member list. getClassesSuccess replaces the reference with the server's list, so the
     * adapter built in initView starts with this empty list. search and revert filter and restore
     * from whatever this field holds.
     */
    List<ContactUser> contact  = new ArrayList<>();
    /**
     * Indices of the last item before each new section, from getLetterLastLocation, handed to the
     * sort adapter together with the list.
     */
    List<Integer> lis = new ArrayList<>();
    private String mClassName;
    private String mClassId;
    /**
     * Toast text used when a member has no chat user name. It is loaded in initView, so it stays
     * null until the view is created.
     */
    private String mChatNotLOgin;
    /**
     * Group chat id taken from the response's classGroup easeNo. While it is empty, group chat and
     * group shares show a toast instead of opening the chat.
     */
    private String mClassGroupId;
    private View mNetWork;
    /**
     * Set when the first fetch is issued on becoming visible. getClassesFail and onDestroy reset
     * it so the next visible hint fetches again.
     */
    private boolean mFirst;
    private RequestManager rmInstance;
    private Resources mResources;

    /**
     * Member chosen by the last list tap. It is kept so that onActivityResult can open that chat
     * or send the share after the dialog returns.
     */
    private ContactUser mSelectUser;
    private TextView mGradeName;
    private boolean mIsFromChat;        // 是否是从聊天界面发过来的请求
    /**
     * Share kind read from the host. 1 routes through ForwarWordDialog and any other value through
     * ForwarAlertDialog.
     */
    private int mShardType;            // 是从哪里发送过来的分享
    /**
     * Handle of the latest member request, cancelled in onDestroy.
     */
    private LoadControler mLoadControler = null;
    /**
     * Id of the message being forwarded, copied from the host and passed to ChatActivity only in
     * forward mode.
     */
    private String forward_msg_id;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException under any other host activity. onCreate needs
        // mActivity for its resources.
        mActivity = (ThContactTeaActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rmInstance = RequestManager.getInstance();
        mResources = mActivity.getResources();
        // Reads the user and the class arguments before any view exists, because initView checks
        // mUserIn.isPublicRegister.
        classInfo();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores mActivity and the request manager from the host if they are still unset when
        // the view is built.
        initActi();
        // The inflated view is cached across view recreation. When it is reused, it is detached
        // from its old parent first, because a view with a parent cannot be added again and would
        // throw IllegalStateException.
        if (mParentView == null) {
            mParentView = inflater.inflate(R.layout.activity_contact_listselect, container, false);
            initView();
        } else if (mParentView.getParent() != null) {
            ((ViewGroup) mParentView.getParent()).removeView(mParentView);

        }
        return mParentView;
    }

    private void initActi() {
        if (mActivity == null) {
            mActivity = (ThContactTeaActivity) getActivity();
        }
        if (rmInstance == null) {
            rmInstance = RequestManager.getInstance();
        }
    }

    /**
     * 控件初始化数据
     */
    private void initView() {
        // The side index letters come from the contact_side_name_th array resource.
        String[] sideNames = getResources().getStringArray(R.array.contact_side_name_th);
        sideBar = (SideBar) mParentView.findViewById(R.id.sidrbar);
        dialog = (TextView) mParentView.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sideBar.setB(sideNames);// 设置参数


        sortListView = (ListView) mParentView.findViewById(R.id.country_lvcountry);
        mNoClassMember = (TextView) mParentView.findViewById(R.id.no_class_member);
        searchLayout = mParentView.findViewById(R.id.search_layout);
        // The search box stays hidden until a non-empty member list arrives.
        searchLayout.setVisibility(View.GONE);
        // Header row showing the class name; tapping relate_grade goes to the group chat. Its
        // linea_grade part stays invisible until the first successful load.
        noticeView = LayoutInflater.from(mActivity).inflate(R.layout.
                frag_contact_grade_name_th, null);
        mGradeName = (TextView) noticeView.findViewById(R.id.grade_name);
        noticeView.findViewById(R.id.relate_grade).setOnClickListener(this);
        noticeView.findViewById(R.id.linea_grade).setVisibility(View.INVISIBLE);
        // The header is added without data, so getItemAtPosition returns null for it and the click
        // handlers ignore header taps.
        sortListView.addHeaderView(noticeView);
        // Users for whom isPublicRegister is true do not see the class group entry in the header.
        if(mUserIn.isPublicRegister()){
            noticeView.findViewById(R.id.grade_container).setVisibility(View.GONE);
        }
        else{
            noticeView.findViewById(R.id.grade_container).setVisibility(View.VISIBLE);
        }
        // The adapter starts on the empty list; real data arrives later through updateListView.
        adapter = new ThSortAdapter(mActivity, contact);
        adapter.setAvatarOnClickListener(avatarOnClickListener);
        sortListView.setAdapter(adapter);

        sideBar.setOnTouchingLetterChangedListener(this);
        sortListView.setOnItemClickListener(this);
        sortListView.setOnItemLongClickListener(this);
        // characterParser and pinyinComparator are only set here, so getClassesSuccess needs the
        // view to have been created first.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new ParentComparator();
        mChatNotLOgin = mResources.getString(R.string.chat_can_use);
        mNetWork = mParentView.findViewById(R.id.include_no_network);
        mParentView.findViewById(R.id.btn_reload).setOnClickListener(this);
        searchView = (EditText) mParentView.findViewById(R.id.search);
        // Each edit either filters or restores: non-empty text runs search, and empty text runs
        // revert. That includes the setText("") in setUserVisibleHint.
        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    search(s.toString());
                } else {
                    revert();
                }
            }

        });

    }

    private void classInfo() {
        // getActivity already returns the host here, since onAttach runs before onCreate.
        mUserIn = TokUseriChSingle.getUserUtils(getActivity());
        Bundle b = getArguments();
        // Without arguments both the class name and the class id become empty strings. The keys
        // are "clasNa" and "clasId".
        mClassName = b!= null ? b.getString("clasNa"):"";
        mClassId = b!= null ? b.getString("clasId"):"";

    }

    /**
     * 添加老师排序
     * @param contact
     */
    private void sortTeacher(List<ContactUser> contact){
        // Moves every member whose type is "teacher" to the front, keeps their relative order and
        // gives them the chat_teacher string as their section letter. The i-- after removal keeps
        // the next item from being skipped, because remove shifts later items left. Example: [A
        // parent, B teacher, C teacher]. At i=1, B is removed, giving [A, C]. i drops back to 0
        // and then moves on to 1, where C is removed. The result is [B, C, A].
        String tea = mResources.getString(R.string.chat_teacher);
        List<ContactUser> teacherList = new ArrayList<ContactUser>();
        for (int i = 0; i < contact.size(); i++) {
            ContactUser sortModel = contact.get(i);
            String type = sortModel.getType();
            if("teacher".equals(type)){
                sortModel.setSortLetters(tea);
                teacherList.add(sortModel);
                contact.remove(sortModel);
                i--;
            }
        }
        contact.addAll(0,teacherList);
    }

    /**
     * 姓名拼接转换
     * @param contUsers
     */
    @SuppressLint("DefaultLocale")
    private void sortList(List<ContactUser> contUsers) {

        // Sets each member's section letter to the uppercased first letter of the pinyin from
        // CharacterParser.getSelling. A null name, an empty pinyin or a non A–Z first character
        // gives "#". Example: a pinyin of "zhangsan" yields "Z". Ordering is left to the caller.
        int count = contUsers.size();
        for (int x = 0; x < count; x++) {
            ContactUser contactUser = contUsers.get(x);
            String trueName = contactUser.getTrueName();
            if (trueName != null) {
                String pinyin = characterParser.getSelling(trueName);
                String sortString = "";
                if(!TextUtils.isEmpty(pinyin)){
                    sortString = pinyin.substring(0, 1).toUpperCase();
                }

                // 正则表达式，判断首字母是否是英文字母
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
     * For each index where a new section starts, other than index 0, this records the index just
     * before it, which is the last item of the previous section. Example: letters [T, T, A, B, B].
     * A first appears at 2, giving 1, and B at 3, giving 2, so the result is [1, 2].
     */
    private List<Integer>  getLetterLastLocation(List<ContactUser> contact){
        List<Integer> li = new ArrayList<Integer>();
        int count = contact.size();
        for (int x = 0; x < count; x++) {
            int section = contact.get(x).getSortLetters().charAt(0);


            // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
            if (x == getPositionForSection(section,contact) && x>0) {
                int posi = x - 1;
                li.add(posi);
            }
        }
        return li;
    }

    /**
     * 根据分类首字母的Char ascii值获取其第一次出现的位置
     */

    @SuppressLint("DefaultLocale")
    private int getPositionForSection(int section,List<ContactUser> contact) {
        // Linear scan returning the first index whose uppercased first sort character equals
        // section, or -1 when none does. It marks a section start only if the list is already
        // grouped by letter.
        for (int i = 0; i < contact.size(); i++) {
            String sortStr = contact.get(i).getSortLetters();

            char firstChar = sortStr.toUpperCase().charAt(0);

            if (firstChar == section) {
                return i;
            }

        }

        return -1;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // 该字母首次出现的位置
        if(TextUtils.isEmpty(s)){
            sortListView.setSelection(0);
        }else{
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                sortListView.setSelection(position);
            }
        }
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows yield null and are ignored. Returning true consumes the long press, so no
        // item click follows it.
        Object itemAtPosition = parent.getItemAtPosition(position);
        if(itemAtPosition != null){
            ContactUser user = (ContactUser)itemAtPosition;
            callPhone(user);
        }
        return true;
    }
    private void callPhone( ContactUser user){
        // Opens ContacPhoneDia with the member's phone number.
        String phone = user.getPhone();
        ContacPhoneDia phoneDia = new ContacPhoneDia(mActivity, phone);
        phoneDia.show();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing happens unless Communal.isCanChat allows chatting.
        if (Communal.isCanChat(getActivity())) {
            Object itemAtPosition = parent.getItemAtPosition(position);
            if (itemAtPosition != null) {
                mSelectUser = (ContactUser) itemAtPosition;
                // Forward state and share kind are re-read from the host on every tap, so the
                // branch below uses the host's current values.
                mShardType = mActivity.getmShardType();
                receiveFored();

                // A missing id on either side shows the chat_liao_excep toast, and tapping one's
                // own entry shows Cant_chat_with_yourself.
                if (mSelectUser.getId() != null && mUserIn.getUserId() != null) {
                    if (!mSelectUser.getId().equals(mUserIn.getUserId())) {
                        // In forward mode the chat does not open here; onActivityResult acts on
                        // mSelectUser once the dialog returns.
                        if (mIsFromChat) { // 如果是从聊天界面发送过来的
                            if(mShardType == 1){   // 如果是从聊天界面  发送文字过来的
                                // ForwarWordDialog receives the member's name, avatar and an image
                                // URL to preview the share.
                                Intent in = new Intent(mActivity, ForwarWordDialog.class);
                                in.putExtra("name", mSelectUser.getTrueName());
                                in.putExtra("head", mSelectUser.getPhotoUrl());
                                in.putExtra("img", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1535547540692&di=9aa33c72d72b8a631562eaae5c38f7f1&imgtype=0&src=http%3A%2F%2Fd.hiphotos.baidu.com%2Fimage%2Fpic%2Fitem%2F024f78f0f736afc3a2a61a56be19ebc4b745125e.jpg");
                                startActivityForResult(in, TH_CONTACT_WORD);
                            }else {
                                Intent in = new Intent(mActivity, ForwarAlertDialog.class);
                                in.putExtra("msg", mSelectUser.getTrueName());
                                startActivityForResult(in, TH_CONTACT_GRADE);
                            }
                        } else {
                            startToChat();
                        }
                    } else {
                        StaticClass.showToast2(mActivity, mResources.
                                getString(R.string.Cant_chat_with_yourself));
                    }
                } else {
                    StaticClass.showToast2(mActivity, mResources.getString(R.string.chat_liao_excep));
                }
            }
        }

    }
    // 从宿主Activity读取转发信息
    private void receiveFored(){
        // Copies the forward flag and the forwarded message id from the host. It runs on every tap
        // and every time the fragment becomes visible.
        mIsFromChat = mActivity.ismIsFromChat();
        forward_msg_id = mActivity.getForward_msg_id();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Group entry in the header. It follows the same forward and share rules as a member
            // tap, but with the class name and request codes 4 and 1.
            case R.id.relate_grade:
                if(Communal.isCanChat(getActivity())) {
                    receiveFored();
                    mShardType = mActivity.getmShardType();
                    if (mIsFromChat) {
                        // mShardType here is read from the host activity just above.
                        if(mShardType == 1){   // 如果是从聊天界面  发送文字过来的
                            // The group text share passes isGroup true and an empty avatar.
                            Intent in = new Intent(mActivity, ForwarWordDialog.class);
                            in.putExtra("name", mClassName);
                            in.putExtra("head", "");
                            in.putExtra("isGroup", true);
                            in.putExtra("img", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1535547540692&di=9aa33c72d72b8a631562eaae5c38f7f1&imgtype=0&src=http%3A%2F%2Fd.hiphotos.baidu.com%2Fimage%2Fpic%2Fitem%2F024f78f0f736afc3a2a61a56be19ebc4b745125e.jpg");
                            startActivityForResult(in, TH_CONTACT_WORD_GROUP);
                        }else {
                            Intent in = new Intent(mActivity, ForwarAlertDialog.class);
                            in.putExtra("msg", mClassName);
                            startActivityForResult(in, TH_CONTACT_GRADE_NAME);
                        }

                    } else {
                        // Outside forward mode the group chat opens directly.
                        startGradeToChat();
                    }

                }

                break;
            case R.id.btn_reload://网络异常，点击重新加载
                // Repeats the member fetch; on success the no-network view is hidden again.
                volleyClassMeroy();
                break;
            default:
                break;

        }
    }

    /**
     * Opens the group chat with chatType 2, adding the forwarded message id only in forward mode.
     * An empty group id shows the chat_can_use toast instead.
     */
    private void startGradeToChat(){
        if (TextUtils.isEmpty(mClassGroupId)) {
            StaticClass.showToast2(mActivity, mResources.getString(R.string.chat_can_use));
        } else {
            Intent intent = new Intent(mActivity, ChatActivity.class);
            intent.putExtra("groupId", mClassGroupId);
            intent.putExtra("chatType", 2);
            if(mIsFromChat) {
                intent.putExtra("forward_msg_id", forward_msg_id);
            }
            startActivity(intent);
            mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }
    /**
     * Opens a one-to-one chat keyed by the member's chat user name (getUserName), not by getId,
     * with chatType 1 and whichPage 1. The avatar is made absolute with UrlUtil.getCompleteUrl. It
     * requires mSelectUser to be set.
     */
    private void startToChat(){
        if (TextUtils.isEmpty(mSelectUser.getUserName())) {
            StaticClass.showToast2(mActivity, mChatNotLOgin);
        } else {
            Intent intent = new Intent(mActivity, ChatActivity.class);
            intent.putExtra("userId", mSelectUser.getUserName());// 要跟谁聊天。就传他的真实ID进去
            intent.putExtra("chatType", 1);
            intent.putExtra("whichPage", 1); // 请求是 通讯录过去的
            intent.putExtra("nickName", mSelectUser.getTrueName());
            // 用户头像
            String userIcon = mSelectUser.getPhotoUrl();
            intent.putExtra("imageUrl", UrlUtil.getCompleteUrl(userIcon));
            if (mIsFromChat) {
                intent.putExtra("forward_msg_id", forward_msg_id);
            }
            startActivity(intent);
            mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * 点击头像
     */
    private AvatarOnClickListener avatarOnClickListener = new AvatarOnClickListener() {
        @Override
        public void onAvatarClickListener(final ContactUser contactUser) {
            //友盟统计
            Map<String, String> uMengAttribute = new HashMap<String, String>();
            uMengAttribute.put("headsculpture", "沟通");
            UMengUtils.onEvent(mActivity, "click_headsculpture_34", uMengAttribute);
            Intent intent = new Intent();
            intent.setClass(mActivity, GrowUpTeacherHome.class);
            intent.putExtra("userId", contactUser.getId());
            intent.putExtra("photoUrl", contactUser.getPhotoUrl());
            intent.putExtra("publisher", contactUser.getTrueName());
            startActivity(intent);
            mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch acts only on RESULT_OK, so cancelling a dialog does nothing. For codes 2
        // and 1, the static ChatActivity instance is finished before the new chat opens, and the
        // try ignores any exception, such as when no instance exists.
        if (requestCode == TH_CONTACT_GRADE && resultCode == Activity.RESULT_OK) {

            try {
                ChatActivity.activityInstance.finish();
            } catch (Exception e) {
            }
            startToChat();
        }else if(requestCode == TH_CONTACT_WORD && resultCode == Activity.RESULT_OK){
            // Text shares send the message before opening the chat, so it is already in the
            // conversation.
            sendWordMessage(false);
            startToChat();
        }else if(requestCode == TH_CONTACT_WORD_GROUP && resultCode == Activity.RESULT_OK){
            // A group share is sent only when a group id is known; startGradeToChat then shows its
            // own toast if it is not.
            if (!TextUtils.isEmpty(mClassGroupId)) {
                sendWordMessage(true);
            }
            startGradeToChat();
        }else if (requestCode == TH_CONTACT_GRADE_NAME && resultCode == Activity.RESULT_OK) {
            try {
                ChatActivity.activityInstance.finish();
            } catch (Exception e) {
            }
            startGradeToChat();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    // 发送文字
    private void sendWordMessage(boolean isGroup){
        // The recipient is either the group id or the member's chat user name. The body is the
        // fixed text "[分享]", and the share title, image and content are fixed attribute values.
        String to = isGroup ? mClassGroupId : mSelectUser.getUserName();
        EMMessage message = EMMessage.createTxtSendMessage("[分享]", to);
        if (isGroup) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setAttribute(MESSAGE_IS_EXPAND, true);
        message.setAttribute(SHARD_IMAGE,"https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1140851070,1624907217&fm=26&gp=0.jpg");
        message.setAttribute(SHARD_CONTENT,"lklkjkjkjkj");
        message.setAttribute(SHARD_NAME,"集字游戏");
        message.setReceipt(to);
        setOtherUserNickPhoto(message,isGroup);
        // A send failure is only logged, and the caller still opens the chat.
        try {
            EMChatManager.getInstance().sendMessage(message);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }


    }
    /**
     * 设置自己的昵称头像和对方的昵称头像
     *
     * @param message
     */
    private void setOtherUserNickPhoto(EMMessage message,boolean isGroup) {
        // Adds the sender's absolute avatar URL and a name taken from the first entry of the
        // user's class list, so that list needs at least one entry. Group messages also carry
        // isSelfGroup, the class name as groupSubject and userType "teacher". One-to-one messages
        // carry the receiver's id, avatar and name, plus the medal only when it is non-empty.
        String selfPhontUrl = UrlUtil.getCompleteUrl(mUserIn.getPhotoUrl());
        UserInfoItem userInfoItem = mUserIn.getClassList().get(0);
        String selfNickName = userInfoItem.getChildName();
        String otherMedalUrl = isGroup ? null : mSelectUser.getMedal();

        message.setAttribute("headImage",selfPhontUrl);

        message.setAttribute("userName",selfNickName);
        if(isGroup){   // 如果是群组
            message.setAttribute("isSelfGroup",isGroup);
            message.setAttribute("groupSubject",mClassName);
            message.setAttribute("userType","teacher");
        }else {  // 点对点 信息
            message.setAttribute("userId", mSelectUser.getId());
            message.setAttribute("toHeadImage", mSelectUser.getPhotoUrl());
            message.setAttribute("toUserName", mSelectUser.getTrueName());
            if (!TextUtils.isEmpty(otherMedalUrl)) {
                message.setAttribute("toMedalUrl", otherMedalUrl);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first time the fragment becomes visible the member fetch runs. On every show the
        // forward state is re-read and the search box is cleared, which triggers revert through
        // the text watcher.
        if(isVisibleToUser){
            if (!mFirst) {
                volleyClassMeroy();
                mFirst = true;
            }
            receiveFored();
            if(searchView != null){
                searchView.setText("");
            }

        }
    }
    /**
     * 主要访问网络数据的地方
     */
    private void volleyClassMeroy() {
        // Shows a loading dialog that the success and failure paths dismiss. It then posts the
        // method name, the user's termId and mClassId, using the timeout and retry counts from
        // ConstulInfo.
        ShowDialog.showDialog(mActivity, "SortParentActivity");
        String termId = mUserIn.getTermId();
        RequestMap params =
                new RequestMapChild(mActivity);
        params.put("m", "getPersonListAtClassId");
        params.put("termId", termId);
        params.put("classId", mClassId);
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "communication", params, requestListener,
                false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, ContactClassRecons);
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String str, Map<String, String> headers, String url, int action) {
            // A response that fails JsonValidator counts as a failure. When ReqUiifQu.isGradeUping
            // returns true, only the dialog is dismissed and the list is left unchanged.
            JsonValidator jvg = new JsonValidator();
            boolean tockenSec = jvg.validate(str);
            if (!tockenSec) {
                getClassesFail();
                return;
            }
            boolean gradeUping = ReqUiifQu.isGradeUping(str, mActivity);
            if (gradeUping) {
                ShowDialog.dismissDialog();
                return;
            }
            Gson gson = new Gson();
            StringReader stringReader = new StringReader(str);
            JsonReader jsonReader = new JsonReader(stringReader);
            // The response is parsed with Gson from a JsonReader over the string. Any parse
            // exception is routed to getClassesFail.
            if (action == ContactClassRecons) {
                if (str != null) {
                    try {
                        ContactBean schoolInformGroup
                                = gson.fromJson(jsonReader, ContactBean.class);
                        getClassesSuccess(schoolInformGroup);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getClassesFail();
                    }
                } else {
                    getClassesFail();
                }
            }

        }

        @Override
        public void onError(String errorMsg, String url, int action) {
            if (action == ContactClassRecons) {
                getClassesFail();
            }

        }

        @Override
        public void onRequest() {

        }
    };

    /**
     * A null bean counts as a failure. If isSuccess is false, the dialog and the network view are
     * hidden but the list is not touched. On success the order matters: letters are assigned, then
     * the list is sorted, then teachers are moved to the front, and only then are section
     * boundaries computed, since they depend on the final order.
     */
    private void getClassesSuccess(ContactBean schoolInformGroup) {
        ShowDialog.dismissDialog();
        if (schoolInformGroup != null) {
            mNetWork.setVisibility(View.GONE);
            boolean success = schoolInformGroup.isSuccess();
            if (success) {
                ContactResult selectListGroup = schoolInformGroup.getResult();
                contact = selectListGroup.getContact();
                if(!contact.isEmpty()){
                    sortList(contact);
                    Collections.sort(contact, pinyinComparator);
                    sortTeacher(contact);
                    lis = getLetterLastLocation(contact);
                }
                adapter.updateListView(contact, lis);
                noticeView.findViewById(R.id.linea_grade).setVisibility(View.VISIBLE);
                mGradeName.setText(mClassName);
                ClassGroupTh classGroup = selectListGroup.getClassGroup();
                if (classGroup != null) {
                    mClassGroupId = classGroup.getEaseNo();
                }
                // An empty class shows the no-member text and hides both the header and the search
                // box.
                if (contact.isEmpty()) { // 如果该班级 成员为空
                    mNoClassMember.setVisibility(View.VISIBLE);
                    noticeView.setVisibility(View.INVISIBLE);
                    searchLayout.setVisibility(View.GONE);
                } else { // 如果不为空 也得把 该布局隐藏
                    mNoClassMember.setVisibility(View.INVISIBLE);
                    noticeView.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            getClassesFail();
        }

    }

    /**
     * Shows the no-network view with its reload button and clears mFirst, so that becoming visible
     * again also retries.
     */
    private void getClassesFail() {
        ShowDialog.dismissDialog();
        mNetWork.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);

        mFirst = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        sideBar.clearView();
        // Page timing starts here and ends in onPause under the same page name.
        UMengUtils.onPageStart("chat.contact.class");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("chat.contact.class");
        sideBar.clearView();
    }

    @Override
    public void onStop() {
        // Dismisses the loading dialog when the page stops.
        ShowDialog.dismissDialog();
        super.onStop();

    }

    @Override
    public void onDestroy() {
        // Clears forward state and the selected member, and cancels the pending member request.
        forward_msg_id = null;
        mIsFromChat = false;
        mSelectUser = null;
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
        mFirst = false;

        super.onDestroy();
    }

    @Override
    public void search(String key) {
        // Does nothing while the fragment is hidden, the no-network view is showing or there are
        // no members. Otherwise it keeps members whose getClassSubName contains the key, a
        // case-sensitive substring match, then hides the side index and header. The search adapter
        // (mode 1) is created once and reused afterwards.
        if(!isVisible() || mNetWork.isShown()|| contact.isEmpty()) return;
        List<ContactUser> matchingList = null;
        for (ContactUser item : contact) {

            if (item.getClassSubName().contains(key)) {
                if (matchingList == null) {
                    matchingList = new ArrayList<>();
                }
                matchingList.add(item);
            }
        }
        sideBar.setVisibility(View.GONE);
        sortListView.removeHeaderView(noticeView);
        if (searchAdapter == null) {
            searchAdapter = new ThSearchAdapter(mActivity, matchingList, 1);
            searchAdapter.setAvatarOnClickListener(avatarOnClickListener);
            sortListView.setAdapter(searchAdapter);
        } else {
            sortListView.setAdapter(searchAdapter);
            searchAdapter.updateListView(matchingList);
        }
    }

    @Override
    public void revert() {
        // Uses the same guards as search. The adapter is cleared before the header is re-added,
        // because on older Android versions a header can only be added while no adapter is set.
        if(!isVisible() || mNetWork.isShown()|| contact.isEmpty()) return;
        sideBar.setVisibility(View.VISIBLE);
        sortListView.setAdapter(null);
        if (sortListView.getHeaderViewsCount() == 0) {
            sortListView.addHeaderView(noticeView);
        }
        if (adapter == null) {
            adapter = new ThSortAdapter(mActivity, contact);
            sortListView.setAdapter(adapter);
        } else {
            sortListView.setAdapter(adapter);
            adapter.updateListView(contact);
        }
    }

    @Override
    public void softInputChanged(int inputStatus, boolean searchStatus) {
        if(sideBar!=null){
            if(inputStatus == 1&&TextUtils.isEmpty(searchView.getText())){
                sideBar.setVisibility(View.VISIBLE);
            }else{
                sideBar.setVisibility(View.GONE);
            }
        }
    }
}
