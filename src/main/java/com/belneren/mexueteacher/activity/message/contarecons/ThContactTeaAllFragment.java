/*
 * Shows the school's teacher contacts grouped by subject, with a side index bar, a name search, a
 * chat launcher and a phone dialog. The first time the fragment becomes visible it posts a request
 * for the school's personnel list. On success it tags each contact with a pinyin initial and a
 * subject key, sorts the list, works out where each subject group ends, and hands everything to
 * SortTeacherAdapter. Typing in the search box swaps in ThSearchAdapter, and clearing it restores
 * the grouped adapter. The `contact` list is shared by the network callback, search and revert,
 * and `mFirst` makes sure only one request is started per visible cycle.
 */
package com.belneren.mexueteacher.activity.message.contarecons;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.GrowUpTeacherHome;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.message.contarecons.AvatarOnClickListener;
import com.belneren.mexueteacher.adapter.message.contarecons.ParentComparator;
import com.belneren.mexueteacher.adapter.message.contarecons.SortTeacherAdapter;
import com.belneren.mexueteacher.adapter.message.contarecons.TeacherComparator;
import com.belneren.mexueteacher.adapter.message.contarecons.ThSearchAdapter;
import com.belneren.mexueteacher.main.BaseFragment;
import com.belneren.mexueteacher.model.messsage.ContactBean;
import com.belneren.mexueteacher.model.messsage.ContactResult;
import com.belneren.mexueteacher.model.messsage.ContactUser;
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
import com.belneren.mexueteacher.widge.dialog.PhoneContactDialog;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.widge.dialog.ForwarAlertDialog;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThContactTeaAllFragment extends BaseFragment implements View.OnClickListener,
        SideBar.OnTouchingLetterChangedListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,ISearchContact {

    /**
     * Request code for the forward-confirmation dialog; onActivityResult only continues to the
     * chat when this code returns RESULT_OK.
     */
    private static final int TH_CONTACT_TEA = 2;

    private SortTeacherAdapter adapter;

    private TextView dialog;

    private SideBar sideBar;
    private ListView sortListView;
    /**
     * Replaced as a whole by each successful response; search and revert read whichever list is
     * current.
     */
    List<ContactUser> contact = new ArrayList<ContactUser>();

    /**
     * Indices of the last row of every subject group except the final group, produced by
     * getLetterLastLocation and passed to the adapter.
     */
    List<Integer> lis = new ArrayList<Integer>();
    private View mParentView;
    /**
     * True once a request has been started; getClassesFail resets it so the next time the page
     * becomes visible it requests again.
     */
    private boolean mFirst;
    private String mChatNotLOgin;
    private View mNetWork;

    private RequestManager rmInstance;

    /**
     * Tags the teacher-list request so the shared listener can tell its callbacks apart from other
     * actions.
     */
    private static final int ContactTeacherRecons = ConstulInfo.ActionNet.ContactTeacherRecons.ordinal();
    private ThContactTeaActivity mActivity;
    private List<String> mTeaSub;
    private List<String> mTeaSubName;
    private LoadControler mLoadControler = null;
    private CharacterParser characterParser;
    private TeacherComparator pinyinComparator;
    private View searchLayout;
    private EditText searchView;
    private ThSearchAdapter searchAdapter;

    /**
     * Maps each subject code in contact_teacher_list to the display name at the same index in
     * contact_teacher_sub_list.
     */
    private Map<String,String> mTeaSubNameMap = new HashMap<String, String>();

    /**
     * Tapping an avatar logs an analytics event, then opens GrowUpTeacherHome with the contact's
     * id, photo URL and real name.
     */
    private AvatarOnClickListener avatarOnClickListener = new AvatarOnClickListener() {
        @Override
        public void onAvatarClickListener(ContactUser contact) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("headsculpture", "\u6c9f\u901a");
            UMengUtils.onEvent(mActivity, "click_headsculpture_34", map);
            Intent intent = new Intent();
            intent.setClass(mActivity,GrowUpTeacherHome.class);
            intent.putExtra("userId",contact.getId());
            intent.putExtra("photoUrl",contact.getPhotoUrl());
            intent.putExtra("publisher",contact.getTrueName());
            startActivity(intent);
            mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    };
    /**
     * The inflated view is kept across calls. If it is still attached to an old parent, it is
     * detached so the new container can add it. initView and the one-time phone dialog run only on
     * the first inflation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The host activity must be ThContactTeaActivity; any other host fails this cast.
        mActivity=(ThContactTeaActivity) getActivity();
        rmInstance = RequestManager.getInstance();
        if (mParentView == null) {
            mParentView = inflater.inflate(R.layout.activity_contact_listselect_tea, container, false);
            initView();
            showPhoneDia();
        } else if (mParentView.getParent() != null) {
            ((ViewGroup) mParentView.getParent()).removeView(mParentView);
        }
        return mParentView;
    }
    private boolean mIsFromChat;
    private String forward_msg_id;
    private ContactUser mSelectUser;

    private void initView() {
        String[] letters = getResources().getStringArray(R.array.contact_teacher_list);
        initPinCompar();
        sideBar = (SideBar) mParentView.findViewById(R.id.sidrbar);
        dialog = (TextView) mParentView.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        // The index bar shows the subject codes rather than an alphabet, so touching an entry
        // jumps to that subject's group.
        sideBar.setB(letters);

        sortListView = (ListView) mParentView.findViewById(R.id.country_lvcountry);
        adapter = new SortTeacherAdapter(mActivity, contact,mTeaSubNameMap);
        adapter.setAvatarOnClickListener(avatarOnClickListener);
        sortListView.setAdapter(adapter);

        searchLayout = mParentView.findViewById(R.id.search_layout);
        searchLayout.setVisibility(View.GONE);

        sideBar.setOnTouchingLetterChangedListener(this);

        sortListView.setOnItemClickListener(this);
        sortListView.setOnItemLongClickListener(this);
        mChatNotLOgin = getString(R.string.chat_can_use);
        mNetWork = mParentView.findViewById(R.id.include_no_network);
        mParentView.findViewById(R.id.btn_reload).setOnClickListener(this);

        searchView = (EditText) mParentView.findViewById(R.id.search);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // A non-empty query filters the list and an empty one restores the grouped list;
            // clearing the text in setUserVisibleHint relies on this to reset the view.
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

    /**
     * Builds the subject lookups from two parallel resource arrays. The sub-list array needs at
     * least as many entries as contact_teacher_list, otherwise get(x) throws.
     */
    private void initPinCompar() {
        mTeaSub = Arrays.asList(getResources().getStringArray(R.array.contact_teacher_list));
        mTeaSubName = Arrays.asList(getResources().getStringArray(R.array.contact_teacher_sub_list));
        for(int x=0,count=mTeaSub.size();x<count;x++){
            mTeaSubNameMap.put(mTeaSub.get(x),mTeaSubName.get(x));
        }
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        // Records each subject code's position in the array; TeacherComparator receives this map
        // to order contacts by subject.
        Map<String,Integer> mapTea = new HashMap<String, Integer>();
        for(int x=0,count=mTeaSub.size();x<count;x++){
            mapTea.put(mTeaSub.get(x),x);
        }
        pinyinComparator = new TeacherComparator(mapTea);
    }

    /**
     * 排序
     */
    @SuppressLint("DefaultLocale")
    private void sortList(List<ContactUser> contUsers) {
        // Gives every contact two keys. sortLetters is the first pinyin letter in upper case, or
        // "#" when the name is null, its pinyin is empty or the letter is not A-Z. teaSortLetters
        // is the subject when it appears in mTeaSub, and "#" otherwise. For example, a name whose
        // pinyin starts with "zhang" and an unknown subject gets "Z" and "#".
        for (int x = 0,count=contUsers.size(); x < count; x++) {
            ContactUser contactUser = contUsers.get(x);
            String trueName = contactUser.getTrueName();
            if(trueName!=null){
                // 汉字转换成拼音
                String pinyin = characterParser.getSelling(trueName);
                String sortString = "";
                if (!TextUtils.isEmpty(pinyin)) {
                    // Taking substring(0, 1) is only reached after the emptiness check, so it
                    // cannot go out of range.
                    sortString = pinyin.substring(0, 1).toUpperCase();
                }

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    contactUser.setSortLetters(sortString.toUpperCase());
                } else {
                    contactUser.setSortLetters("#");
                }
            }else{
                contactUser.setSortLetters("#");
            }

            String subject = contactUser.getSubject();
            if(!TextUtils.isEmpty(subject)){
                if(mTeaSub.contains(subject)){
                    contactUser.setTeaSortLetters(subject);
                }else{
                    contactUser.setTeaSortLetters("#");
                }
            }else{
                contactUser.setTeaSortLetters("#");
            }
        }

    }

    /**
     * Expects the list to be sorted already so each subject forms one contiguous run. Index x
     * starts a run when it is the first index whose key shares its first character, and x-1 is
     * then recorded. For example, keys [A,A,B,B,B,C] start runs at 0, 2 and 5, which yields [1,4].
     * Each start triggers a linear scan, so the cost grows quadratically with the list size.
     */
    private List<Integer> getLetterLastLocation(List<ContactUser> contact) {
        List<Integer> lis = new ArrayList<Integer>();
         for(int x=0,count=contact.size();x<count;x++){
             int section = contact.get(x).getTeaSortLetters().charAt(0);
             if(x==getPositionForSection(section, contact) && x>0){
                 lis.add(x-1);
             }
         } 
        return lis;
    }

    /**
     * Returns the first index whose subject key's upper-cased first character equals section, or
     * -1 when none match.
     */
    private int getPositionForSection(int section, List<ContactUser> contact) {  
        for (int i = 0; i < contact.size(); i++) {  
            String sortStr = contact.get(i).getTeaSortLetters();  
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar ==  section) {  
                return i;  
            }  
        }  
        return -1;  
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reload:
                volleyTeacher();
                break;
        }
    }

    /**
     * Returning true consumes the long press, so the item click handler does not also fire.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        Object itemAtPosition = parent.getItemAtPosition(position);
        if (itemAtPosition != null) {
            ContactUser user = (ContactUser) itemAtPosition;
            callPhone(user);
        }

        return true;
    }

    /**
     * Chat opens only if Communal.isCanChat allows it, both user ids are present, and the tapped
     * contact is not the signed-in user.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if(!Communal.isCanChat(getActivity())) return;
        Object itemAtPosition = parent.getItemAtPosition(position);
        if (itemAtPosition != null) {
            // Kept in a field because startToChat may run later, from onActivityResult, after the
            // forward dialog closes.
            mSelectUser=(ContactUser) itemAtPosition;
            UserInformation userIn = TokUseriChSingle.getUserUtils(mActivity);
            if(mSelectUser.getId()!=null && userIn.getUserId()!=null){
                if(!mSelectUser.getId().equals(userIn.getUserId())){
                    if (mIsFromChat) {
                        //启动对话框
                        Intent intent=new Intent(mActivity,ForwarAlertDialog.class);
                        intent.putExtra("msg",mSelectUser.getTrueName());
                        startActivityForResult(intent, TH_CONTACT_TEA);

                    } else {
                        startToChat();
                    }
                }else{
                    StaticClass.showToast2(mActivity, getString(R.string.Cant_chat_with_yourself));
                }
            }else{
                StaticClass.showToast2(mActivity, getString(R.string.chat_liao_excep));
            }

        }
    }

    /**
     * A contact without a chat user name cannot be chatted with, so only a toast is shown. The
     * forward message id is attached only when the host was opened from a chat.
     */
    private void startToChat(){
        // 启动对话界面
        if (TextUtils.isEmpty(mSelectUser.getUserName())) {
            StaticClass.showToast2(mActivity, mChatNotLOgin);
        } else {
            Intent intent2 = new Intent(mActivity, ChatActivity.class);
            intent2.putExtra("userId", mSelectUser.getUserName());
            intent2.putExtra("chatType", 1);
            intent2.putExtra("whichPage", 1);
            intent2.putExtra("nickName",mSelectUser.getTrueName());
            intent2.putExtra("imageUrl",UrlUtil.getCompleteUrl(mSelectUser.getPhotoUrl()));
            if(mIsFromChat) {
                intent2.putExtra("forward_msg_id", forward_msg_id);
            }
            startActivity(intent2);
            mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * After the user confirms forwarding, any open ChatActivity is finished so the new chat
     * replaces it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TH_CONTACT_TEA && resultCode == Activity.RESULT_OK) {
            try{
                // activityInstance may be null or already finishing; any exception is swallowed so
                // the new chat still starts.
                ChatActivity.activityInstance.finish();
            }catch(Exception e){
            }
            startToChat();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // The adapter maps the touched entry's first character to a row; -1 means that group has
        // no rows, so the list does not move.
        int position = adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            sortListView.setSelection(position);
        }

    }

    /**
     * 显示拨打电话对话框
     * 
     * @param user
     */
    private void callPhone(ContactUser user) {
        String phone = user.getPhone();
        ContacPhoneDia phoneDia=new ContacPhoneDia(mActivity, phone);
        phoneDia.show();
    }

    /**
     * Shows a blocking loading dialog and posts the school id with m=getPersonListAtSchoolId to
     * the communication endpoint. The controller is kept so onDestroy can cancel the request.
     */
    private void volleyTeacher() {
            //请求网络
            ShowDialog.showDialog(mActivity, "SortTeacherActivity");
            String schoolId = TokUseriChSingle.getUserUtils(mActivity)
                    .getSchoolId();
            RequestMap params = new RequestMapChild(mActivity);
            params.put("m", "getPersonListAtSchoolId");
            params.put("schoolId", schoolId);

            String uri = ConstulInfo.URL_API + "communication";
            mLoadControler = rmInstance.post(uri, params, requestListener, false,ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
                    ContactTeacherRecons);
    }

    // 请求返回结果
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        // Any response that is not JSON, or whose ContactBean parse throws, goes to the failure
        // path. If ReqUiifQu.isGradeUping reports true, only the dialog is dismissed and the list
        // is left as it is.
        @Override
        public void onSuccess(String response, Map<String, String> headers,
                String url, int actionId) {

            JsonValidator jsonValidator = new JsonValidator();
            boolean isJson = jsonValidator.validate(response);
            if (isJson) {
                if (ReqUiifQu.isGradeUping(response,mActivity)) {
                    ShowDialog.dismissDialog();
                } else {
                    Gson gson = new Gson();
                    JsonReader reader = new JsonReader(new StringReader(response));

                    if (actionId == ContactTeacherRecons) {
                        //请求老师通讯录接口
                        if(response!=null){
                            try {
                                ContactBean schoolInformGroup = gson.fromJson(reader,
                                        ContactBean.class);
                                getClassesSuccess(schoolInformGroup);
                            } catch (Exception e) {
                                e.printStackTrace();
                                getClassesFail();
                            }
                        }else{
                            getClassesFail();
                        }

                    }
                }
            } else {
                getClassesFail();
            }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            if (actionId == ContactTeacherRecons) {
                getClassesFail();
            }
        }

        @Override
        public void onRequest() {

        }
    };

    /**
     * A null bean counts as failure. When success is false the error view is hidden, but the list
     * is not updated and the search bar is not shown.
     */
    private void getClassesSuccess(ContactBean schoolInformGroup) {

        ShowDialog.dismissDialog();
        if (schoolInformGroup != null) {
            mNetWork.setVisibility(View.GONE);
            boolean success = schoolInformGroup.isSuccess();
            if (success) {
                //拿到数据
                ContactResult selectListGroup = schoolInformGroup.getResult();
                contact = selectListGroup.getContact();
                if(!contact.isEmpty()){
                    sortList(contact);
                    // Collections.sort is stable, so sorting by ParentComparator first and then by
                    // the subject comparator keeps the first ordering within each subject group.
                    ParentComparator pinyinComp = new ParentComparator();
                    //先对数据进行排序，如果传他name值就有顺序了
                    Collections.sort(contact, pinyinComp);
                    Collections.sort(contact, pinyinComparator);
                    lis = getLetterLastLocation(contact);
                }
                adapter.updateListView(contact,lis);
                searchLayout.setVisibility(View.VISIBLE);
            }
        } else {
            getClassesFail();
        }
    }

    /**
     * Shows the no-network view with its reload button and hides search. Clearing mFirst lets the
     * next visibility change retry automatically.
     */
    private void getClassesFail() {
        ShowDialog.dismissDialog();
        mNetWork.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        mFirst = false;
    }

    /**
     * Called by the paging host when the page's visibility changes, and possibly before the view
     * exists, which is why searchView is checked for null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!mFirst && isVisibleToUser) {
            mFirst = true;

            volleyTeacher();

        }
        if (isVisibleToUser && searchView != null) {
            searchView.setText("");
        }
    }

    /**
     * The forwarding state is read from the host on every resume, so it reflects how the host was
     * last launched.
     */
    @Override
    public void onResume() {
        super.onResume();
        sideBar.clearView();
        UMengUtils.onPageStart("chat.contact.teachers");
        mIsFromChat = mActivity.ismIsFromChat();
        forward_msg_id = mActivity.getForward_msg_id();
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("chat.contact.teachers");
        sideBar.clearView();
    }

    /**
     * Setting mFirst to true stops a late visibility callback from starting a new request, and
     * cancelling the controller drops a request that is still in flight.
     */
    @Override
    public void onDestroy() {
        ShowDialog.dismissDialog();
        mFirst = true;
        forward_msg_id = null;
        mIsFromChat = false;
        mSelectUser = null;
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
        super.onDestroy();
    }


    /**
     * The preference defaults to true, so the phone-contact dialog appears on first use only,
     * after which the flag is stored as false.
     */
    private void showPhoneDia() {
        boolean contactPhone = PrefUtil.getBooleanPref(mActivity, "contact_phone", true);
        if(contactPhone){
            PhoneContactDialog phone=new PhoneContactDialog(mActivity);
            phone.show();
            PrefUtil.savePref(mActivity,"contact_phone",false);
        }
    }

    /**
     * Does nothing while the page is hidden, the error view is showing, or there is no data.
     * Matching is a plain case-sensitive substring test on the real name. When nothing matches,
     * matchingList stays null and is passed to the adapter as-is. The index bar is hidden because
     * search results are not grouped.
     */
    @Override
    public void search(String key) {
        if(!isVisible() || mNetWork.isShown() || contact.isEmpty()){
            return;
        }
        List<ContactUser> matchingList = null;
        for (ContactUser item : contact) {
            if (item.getTrueName() != null && item.getTrueName().contains(key)) {
                if(matchingList == null) {
                    matchingList = new ArrayList<ContactUser>();
                }

                matchingList.add(item);
            }
        }

        sideBar.setVisibility(View.GONE);
        if (searchAdapter == null) {
            searchAdapter = new ThSearchAdapter(mActivity, matchingList,0);
            searchAdapter.setAvatarOnClickListener(avatarOnClickListener);
            sortListView.setAdapter(searchAdapter);
        } else {
            sortListView.setAdapter(searchAdapter);
            searchAdapter.updateListView(matchingList);
        }
    }

    /**
     * Restores the grouped adapter under the same guards as search. Clearing the adapter first
     * forces the list to rebind when the grouped adapter is set again. The one-argument update
     * leaves the stored group-end indices unchanged.
     */
    @Override
    public void revert() {
        if(!isVisible() || mNetWork.isShown() || contact.isEmpty()){
            return;
        }
        sideBar.setVisibility(View.VISIBLE);
        sortListView.setAdapter(null);
        if(adapter==null){
            adapter = new SortTeacherAdapter(mActivity, contact,mTeaSubNameMap);
            sortListView.setAdapter(adapter);
            return;
        }
        sortListView.setAdapter(adapter);
        adapter.updateListView(contact);
    }

    /**
     * The index bar is shown only when the reported visibility is 1 and the search box is empty;
     * in every other case it is hidden.
     */
    @Override
    public void softInputChanged(int visibility, boolean mHasFocus) {
        if(visibility == 1 && TextUtils.isEmpty(searchView.getText())){
            sideBar.setVisibility(View.VISIBLE);
        }else{
            sideBar.setVisibility(View.GONE);
        }
    }

}
