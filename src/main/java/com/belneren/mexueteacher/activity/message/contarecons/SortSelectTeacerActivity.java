/*
 * Lets the user pick teachers to start a one-to-one chat, create a chat group, or add members to
 * an existing group. The "contWhich" extra picks the mode: 0 takes a ready contact list from the
 * intent and offers select-all, while 1 fetches the school's person list from the server, marks
 * current group members, and sorts it by subject and name. Taps on the main list or on the
 * horizontal strip edit mAddContact, and listHeaderView redraws the strip and count after each
 * change. The confirm button fills userNames and userIds first and then posts a create or
 * addMembers request. One shared requestListener handles all three requests and tells them apart
 * by actionID.
 */
package com.belneren.mexueteacher.activity.message.contarecons;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.belneren.mexueteacher.adapter.message.contarecons.SortSeleTeacherAdapter;
import com.belneren.mexueteacher.adapter.message.contarecons.TeacherComparator;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortSelectTeacerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {

	// 联系人
	List<ContactUser> mAllContact = new ArrayList<ContactUser>();
	/**
	 * Selected contacts in strip order. They are the same objects held in mAllContact, so contains
	 * and remove compare them with ContactUser.equals.
	 */
	List<ContactUser> mAddContact = new ArrayList<ContactUser>();

	private SideBar sideBar;
	private TextView dialog;
	private SortSeleTeacherAdapter mSelcetAda;
	private HorizontalListView mAddHorView;
	private HorContacAddAda mHorAda;
	private View mTitleExplan, mOkBut;
	private View mRightRel;

	/**
	 * End index of each subject group in the main list, built by getLetterLastLocation and handed
	 * to the adapter.
	 */
	List<Integer> lis = new ArrayList<Integer>();
	private TextView mSeleNum;
	private LoadControler mLoadControler = null;
	private CreateGroup createGroup;
	private RequestManager rmInstance;
	/**
	 * Ordinals of ConstulInfo.ActionNet, passed with each post and returned as actionID so
	 * requestListener can tell which request answered.
	 */
	private static final int ContactTeacherRecons = ConstulInfo.ActionNet.ContactTeacherRecons.ordinal();
	private static final int ContactCreatGroup = ConstulInfo.ActionNet.ContactCreatGroup.ordinal();
	private static final int ContactAddMembers = ConstulInfo.ActionNet.ContactAddMembers.ordinal();
	/**
	 * Comma-joined chat user names and ids, refilled by getSelectUsersId before every create or
	 * addMembers request.
	 */
	private String userNames = "";
	private String userIds = "";
	private StringBuilder mNamesBuid, mIdsBuid;
	private String mGroupIdAdd = "";

	private ListView sortListView;
	private CharacterParser characterParser;
	private TeacherComparator pinyinComparator;

	private int mSeleCl, mSeleMo;
	private String mSelectAll, mUnSelectAll;
	private TextView mTextSele;
	private ImageView mImageSele;
	private View mRelSeleAll;
	private String mChatNotLOgin;
	/**
	 * After each seleTextVi call, true means the header shows the all-selected state (mUnSelectAll
	 * label, mSeleCl image). seleTextVi draws by the old value and then inverts it, so callers set
	 * the opposite of the state they want just before calling it.
	 */
	private boolean mIsSelectAll;
	private int mWhichPage;
	
	private List<String> mTeaSub;
	private List<String> mTeaSubName;
	/**
	 * Maps each entry of contact_teacher_list to the entry at the same index of
	 * contact_teacher_sub_list. The second array must be at least as long as the first, or
	 * initSubNameList throws.
	 */
	private Map<String, String> mTeaSubNameMap = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_contact_grade_tea);
		rmInstance = RequestManager.getInstance();
		// initView must run before initData, which uses sortListView and mRelSeleAll.
		initView();
		initData();
	}

	private void initView() {
		mRightRel = findViewById(R.id.contact_num_lin);
		mSeleNum = (TextView) findViewById(R.id.contact_num);
		mOkBut = findViewById(R.id.title_send);
		
		mRightRel.setOnClickListener(this);
		findViewById(R.id.title_return).setOnClickListener(this);
		
		mRelSeleAll = findViewById(R.id.rela_sele_all);
		mTextSele = (TextView) findViewById(R.id.all_sele_name);
		mImageSele = (ImageView) findViewById(R.id.select_ic_all);
		
		mRelSeleAll.setOnClickListener(this);
		
		// 侧边栏
		String[] teacherList = getResources().getStringArray(R.array.contact_teacher_list);

		sideBar = (SideBar) this.findViewById(R.id.sidrbar);
		dialog = (TextView) this.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		// The side bar shows the same codes used as teaSortLetters, so touching one jumps to a
		// subject group.
		sideBar.setB(teacherList);
		sideBar.setOnTouchingLetterChangedListener(this);
		sortListView = (ListView) this.findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(this);
		sortListView.setSelection(0);
		
		
		mTitleExplan = findViewById(R.id.text_expan);
		mAddHorView = (HorizontalListView) findViewById(R.id.cont_add_mermor);
		mAddHorView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object obj = parent.getItemAtPosition(position);
				listChange(obj);
			}
		});
		// Nothing is selected yet, so this shows the explanation text and hides the strip and the
		// count button.
		listHeaderView();

		// 判断聊天本身是否登录
		mChatNotLOgin = getString(R.string.chat_can_use);
		mSeleMo = R.drawable.contact_select_mo;
		mSeleCl = R.drawable.contact_select_cl;
		mSelectAll = getString(R.string.chat_teach_sele_all);
		mUnSelectAll = getString(R.string.chat_teach_unsele_all);

		// 群的数据
		mNamesBuid = new StringBuilder();
		mIdsBuid = new StringBuilder();

	}

	// 移除已选的联系人
	private void listChange(Object obj) {
		if (obj != null) {
			ContactUser userBean = (ContactUser) obj;
			if(mAddContact.contains(userBean)){// 联系人里面是否有这项
				mAddContact.remove(userBean); // 加人点叉之后， 下次没有这个成员了
				listHeaderView();
				if (mSelcetAda != null) {
					userBean.setSelect(false);
					mSelcetAda.notifyDataSetChanged();
				}
			}
		}
		mIsSelectAll = true;
		seleTextVi();

	}

	private void initData() {
		Intent intent = getIntent();
		mWhichPage = intent.getIntExtra("contWhich", 0);
		
		// Mode 0 does no sorting here, so the passed list must already be grouped and carry a
		// non-empty teaSortLetters on every contact. getLetterLastLocation reads its first
		// character.
		if (mWhichPage == 0) {
			initSubNameList();
			//添加群
			mAllContact = (List<ContactUser>) intent.getSerializableExtra("contact_grade");
			lis = getLetterLastLocation(mAllContact);
			mSelcetAda = new SortSeleTeacherAdapter(this, mAllContact, lis, mTeaSubNameMap);
			sortListView.setAdapter(mSelcetAda);
			mRelSeleAll.setVisibility(View.VISIBLE);

		} else if (mWhichPage == 1) {
			//添加入群
			initPinCompar();
			mGroupIdAdd = intent.getStringExtra("groupIdAdd");
			contactGroup = (List<ContactUser>) intent.getSerializableExtra("contact_sera"); 
			mRelSeleAll.setVisibility(View.GONE);
			volleyTeacher();
		}
	}
	
	private void initPinCompar(){
		initSubNameList();
		characterParser = CharacterParser.getInstance();// 汉字转换成拼音的类
		// Gives TeacherComparator each subject code's index in the resource array, so groups
		// follow the array order.
		Map<String, Integer> mapTea = new HashMap<String, Integer>();
		int count = mTeaSub.size();
		for (int x = 0; x < count; x++) {
			mapTea.put(mTeaSub.get(x), x);
		}
		pinyinComparator = new TeacherComparator(mapTea);
	}
	
	//初始化字母请求中文的map
	private void initSubNameList(){
		mTeaSub = Arrays.asList(getResources().getStringArray(R.array.contact_teacher_list));
		mTeaSubName = Arrays.asList(getResources().getStringArray(R.array.contact_teacher_sub_list));
		int count = mTeaSub.size();
		for (int x = 0; x < count; x++) {
			mTeaSubNameMap.put(mTeaSub.get(x), mTeaSubName.get(x));
		}
	}

	// 显示头部的adapter
	private void listHeaderView() {

		// An empty selection shows the explanation and the title_send view. Otherwise the strip, a
		// count and the confirm area are shown. The strip adapter is created once and only
		// notified afterwards, because it wraps mAddContact itself.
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
			// Scrolls the strip to its last item.
			mAddHorView.setSelection(mAddContact.size() - 1);
			mRightRel.setVisibility(View.VISIBLE);
			mOkBut.setVisibility(View.GONE);
			mSeleNum.setText(mAddContact.size() + "");
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;

		case R.id.contact_num_lin: // 确定按钮

			// Mode 0 needs the chat login. Exactly one selected contact opens a direct chat with
			// no server call, and two or more create a group. The confirm area is hidden when
			// nothing is selected.
			if (mWhichPage == 0) {
				if (!DemoHXSDKHelper.getInstance().isLogined()) {
					StaticClass.showToast2(this, mChatNotLOgin); // 提示聊天系统尚未登录
					break;
				}
				// 一个人
				if (mAddContact.size() == 1) {
					startToChat();
					break;
				}
				// vollDiaShow must come first because it fills userNames and userIds, which the
				// request reads.
				vollDiaShow();
				volleyCreatGroup(); // 如果上个页面是群，， 这儿就是请创建群
			} else {
				vollDiaShow();
				volleyAddMembers(); // 如果上个页面是添群，， 这儿就是请求加人
			}
			break;
		case R.id.rela_sele_all:
			selectAllConta();
			break;
		}

	}
	
	
	// 选择所有联系人
	private void selectAllConta(){
		seleTextVi(); // 图片和选择文字
		selectAllContact(mIsSelectAll);
	}
	
	//文字和显示框
	private void seleTextVi(){
		if(mIsSelectAll){
			mTextSele.setText(mSelectAll);
			mImageSele.setImageResource(mSeleMo);
		}else{
			mTextSele.setText(mUnSelectAll);
			mImageSele.setImageResource(mSeleCl);
		}
		mIsSelectAll = !mIsSelectAll;
	}
	
	// 选择所有联系人
	private void selectAllContact(boolean isSelect) {
		if (isSelect) {// 是否选择
			for (ContactUser contact : mAllContact) {
				contact.setSelect(isSelect);
				if(!mAddContact.contains(contact)){
					mAddContact.add(contact);
				}
			}
		}else{
			for (ContactUser contact : mAllContact) {
				contact.setSelect(isSelect);
			}
			mAddContact.clear();
		}
		mSelcetAda.notifyDataSetChanged();
		listHeaderView();

	}

	// 获取名字 和 环信用户名
	private void vollDiaShow() {
		ShowDialog.showDialog(this, "SortSelectTeacerActivity");
		getSelectUsersId();

	}

	// 跳转聊天，， 选中一个人时候
	private void startToChat() {
		// The direct chat uses the only selected contact and passes its user name as the chat id.
		ContactUser userBean = mAddContact.get(0);
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("userId", userBean.getUserName());
		intent.putExtra("chatType", "1");
		intent.putExtra("whichPage", 1);
		intent.putExtra("nickName", userBean.getTrueName());
		intent.putExtra("imageUrl", userBean.getPhotoUrl());
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = parent.getItemAtPosition(position);
		if (obj != null) {
			ContactUser contact = (ContactUser) obj;
			// Contacts flagged already are existing group members and cannot be toggled. New picks
			// go to the front of mAddContact.
			boolean isAlready = contact.isAlready(); // 判断当前人是否存在
			if (!isAlready) {
				boolean isSele = !contact.isSelect();
				contact.setSelect(isSele);
				mSelcetAda.notifyDataSetChanged();
				if (mAddContact.contains(contact)) {
					mAddContact.remove(contact);
				} else {
					mAddContact.add(0, contact);// 取消选择要删除， 往前加人
				}
				listHeaderView();
			}
			// Example: with 5 contacts, picking the 5th makes both sizes 5. The flag becomes
			// false, and seleTextVi then shows mUnSelectAll and flips it to true, so the next
			// select-all click deselects everyone.
			if(mAddContact.size() == mAllContact.size()){
				mIsSelectAll = false;
			}else{
				mIsSelectAll = true;
			}
			seleTextVi();
		}
	}

	@Override
	public void onTouchingLetterChanged(String s) {

		if (mSelcetAda != null) {
			// The character code of the touched entry is the section. On -1 the list does not
			// move.
			int position = mSelcetAda.getPositionForSection(s.charAt(0));
			if (position != -1) {
				sortListView.setSelection(position);
			}
		}
	}

	List<ContactUser> contactClone = new ArrayList<ContactUser>();
	List<ContactUser> contactGroup = new ArrayList<ContactUser>();

	// 已在群里的人标记为已存在
	private void selectContact(List<ContactUser> contact, List<ContactUser> contactGroup) {
		contact.removeAll(contactGroup);
		contactClone.removeAll(contact);
		for (int x = 0; x < contactClone.size(); x++) {
			contactClone.get(x).setAlready(true);
		}
		contact.addAll(contactClone);
	}

	// 设置排序字母
	@SuppressLint("DefaultLocale")
	private void sortList(List<ContactUser> contUsers) {

		int count = contUsers.size();
		for (int x = 0; x < count; x++) {
			ContactUser sortModel = contUsers.get(x); 
			// 汉字转换成拼音
			String name = sortModel.getTrueName();
			if(name != null){
				String pinyin = characterParser.getSelling(name);
				String sortString = "";
				if (!TextUtils.isEmpty(pinyin)) {
					sortString = pinyin.substring(0, 1).toUpperCase();
				}
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
			}else{
				sortModel.setSortLetters("#");
			}
			
			String subName = sortModel.getSubject();
			if(!TextUtils.isEmpty(subName)){
				if(mTeaSub.contains(subName)){
					sortModel.setTeaSortLetters(subName);
				}else{
					sortModel.setTeaSortLetters("#");
				}
			}else{
				sortModel.setTeaSortLetters("#");
			}
		}

	}

	/**
	 * 此方法为返回每个组别的最后位置
	 * @param contact
	 *            相应分组bean
	 * */
	private List<Integer> getLetterLastLocation(List<ContactUser> contact) {
		List<Integer> li = new ArrayList<Integer>();
		int count = contact.size();
		for (int x = 0; x < count; x++) {
			ContactUser gra = contact.get(x);
			int section = gra.getTeaSortLetters().charAt(0);
			if (x == getPositionForSection(section, contact)) { // 第一个出现这个字母的位置
				if (x > 0) {
					int posi = x - 1;
					li.add(posi);
				}
			}
		}
		return li;
	}

	/**
	 * 根据分类首字母的Char ascii值获取其第一次出现的位置
	 */
	private int getPositionForSection(int section, List<ContactUser> contact) {
		// Linear scan comparing the upper-cased first character. It returns -1 when no contact
		// matches.
		for (int i = 0; i < contact.size(); i++) {
			String sortStr = contact.get(i).getTeaSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@SuppressLint("DefaultLocale")
	private void volleyTeacher() {
		ShowDialog.showDialog(this, "SortSelectTeacerActivity");
		String schoolId = TokUseriChSingle.getUserUtils(this).getSchoolId();
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getPersonListAtSchoolId");
		params.put("schoolId", schoolId);
		mLoadControler = rmInstance.post((ConstulInfo.URL_API + "communication"), params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, ContactTeacherRecons);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String result, Map<String, String> head, String requestUrl, int actionID) {

			// Invalid JSON goes to getClassesFail. When ReqUiifQu.isGradeUping reports true, only
			// the dialog is dismissed. The JsonReader is made fresh for each response because a
			// reader can be consumed once.
			JsonValidator v = new JsonValidator(); 
			boolean val = v.validate(result); // 校验
			if (val) {
				if (ReqUiifQu.isGradeUping(result, SortSelectTeacerActivity.this)) {
					ShowDialog.dismissDialog();
					return;
				} else {
					Gson mgson = new Gson();
					JsonReader reader = new JsonReader(new StringReader(result));
					if (actionID == ContactTeacherRecons) {
						if(result != null){
							// The teacher list is parsed twice. dataChangeClone builds
							// contactClone, and the reader builds the list that is shown, so
							// selectContact works on two separate object sets.
							dataChangeClone(result);
							ContactBean schoolInformGroup = mgson.fromJson(reader, ContactBean.class);
							getClassesSuccess(schoolInformGroup);
						}else{
							getClassesFail();
						}
					}else if(actionID == ContactCreatGroup){ //新建群
						createGroup = mgson.fromJson(reader, CreateGroup.class);
						getGroupSuccess();
					}else if(actionID == ContactAddMembers){ //已有群添加
						GeneralMsg msgInfo = mgson.fromJson(reader, GeneralMsg.class);
						addMembersSuccess(msgInfo);
					}
				}
			} else {
				getClassesFail();
			}
		}

		@Override
		public void onRequest() {

		}

		@Override
		public void onError(String error, String requestUrl, int actionID) {
			// All three actions share one failure path: the dialog is dismissed and the same toast
			// is shown.
			if (actionID == ContactTeacherRecons || actionID == ContactCreatGroup || actionID == ContactAddMembers) {
				getClassesFail();
			}

		}

	};// 异步回调

	// 成功获取所有老师
	private void getClassesSuccess(ContactBean schoolInformGroup) {
		// A reply with success false only dismisses the dialog and leaves the list as it was.
		ShowDialog.dismissDialog();
		if (schoolInformGroup != null) {
			boolean isSuess = schoolInformGroup.isSuccess();
			if (isSuess) {
				ContactResult selectListGroup = schoolInformGroup.getResult();
				mAllContact = selectListGroup.getContact(); // 获取联系人

				selectContact(mAllContact, contactGroup);

				if (!mAllContact.isEmpty()) {
					sortList(mAllContact);
					ParentComparator pinyinComp = new ParentComparator();
					// Collections.sort is stable, so contacts that tie under pinyinComparator keep
					// the order ParentComparator gave them.
					Collections.sort(mAllContact, pinyinComp);
					Collections.sort(mAllContact, pinyinComparator); // 根据a-z进行排序
				}

				// An empty list still gets an adapter, with an empty lis.
				lis = getLetterLastLocation(mAllContact);
				mSelcetAda = new SortSeleTeacherAdapter(this, mAllContact, lis, mTeaSubNameMap);
				sortListView.setAdapter(mSelcetAda);

			}
		} else {
			getClassesFail();
		}
	}

	// 获取所有老师失败
	private void getClassesFail() { // 网络失败或者数据请求失败
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
	}

	// 克隆数据
	private void dataChangeClone(String result) {
				Gson mgson = new Gson();
				ContactBean schoolInformGroup = mgson.fromJson(result, ContactBean.class);
				ContactResult selectListGroup = schoolInformGroup.getResult();
				if (selectListGroup != null) {
					contactClone = selectListGroup.getContact(); // 克隆数据
				}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mLoadControler != null) {
			// Cancels any pending request when the user leaves by the back key.
			mLoadControler.cancel();
		}

	}

	private void volleyCreatGroup() {
		// The group name comes from the first selected names. members uses userNames, which
		// vollDiaShow filled just before this call.
		String groupName = getSelectUsersName();
		String userIds = getSelectUserIds(); // 聊天的ids
		String userName = TokUseriChSingle.getUserUtils(this).getPhone();
		RequestMap params = new RequestMapChild(this);
		params.put("m", "create");
		params.put("members", userNames); // 所有人的环信名
		params.put("userName", userName); // 自己的手机号
		params.put("groupName", groupName); // 群名称
		params.put("userIds", userIds); // 所有人的聊天ids
		mLoadControler = rmInstance.post((ConstulInfo.URL_API + "hd_group"), params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, ContactCreatGroup);
	}

	private void volleyAddMembers() {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "addMembers");
		params.put("userIds", userIds); // 所有人的聊天ids
		params.put("members", userNames); // 所有人的环信名
		params.put("groupId", mGroupIdAdd);
		mLoadControler = rmInstance.post((ConstulInfo.URL_API + "hd_group"), params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, ContactAddMembers);
	}

	// 获取创建群名称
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
			String names = sb.toString();
			// 控制群聊名字长度
			if (names.length() > 10) {
				names = names.substring(0, 10) + "...";
			}
			return names;
		}
		return "";
	}

	// 获取创建群联系人ids
	private String getSelectUserIds() {
		// Keeps the trailing comma. Example: ids 3 and 7 give "3,7,".
		StringBuilder sbIds = new StringBuilder();
		int count = mAddContact.size();
		for (int i = 0; i < count; i++) {
			sbIds.append(mAddContact.get(i).getId()).append(",");
		}
		return sbIds.toString();
	}

	/**
	 * Both builders are emptied before they are refilled, so pressing confirm again does not
	 * append to the last list.
	 */
	private void getSelectUsersId() {
		creatNewBui(mNamesBuid);
		creatNewBui(mIdsBuid);
		int count = mAddContact.size();
		for (int i = 0; i < count; i++) {
			mNamesBuid.append(mAddContact.get(i).getUserName()).append(",");
			mIdsBuid.append(mAddContact.get(i).getId()).append(",");
		}
		userNames = mNamesBuid.toString();
		userIds = mIdsBuid.toString();

	}

	/**
	 * Empties the builder in place. Both builders are created in initView.
	 */
	private void creatNewBui(StringBuilder sbu) {
		if (sbu == null) {
			new StringBuilder();
		} else {
			sbu.delete(0, sbu.length());
		}
	}

	// 建群成功回调
	private void getGroupSuccess() {
		// Only the exact string "true" opens the new group's chat. Any other value shows the
		// server message.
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

	// 请求添加人成功
	private void addMembersSuccess(GeneralMsg msgInfo) {

		ShowDialog.dismissDialog();
		if (msgInfo != null) {
			// On success, the selected contacts go to GroupDetails as a Serializable. This works
			// because mAddContact is an ArrayList.
			if (msgInfo.getSuccess().equals("true")) {
				StaticClass.showToast2(this, msgInfo.getMsg());
				Intent inten = new Intent(this, GroupDetails.class);
				inten.putExtra("contact_add", (Serializable) mAddContact);
				startActivity(inten);
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			} else {
				StaticClass.showToast2(this, msgInfo.getMsg());
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟页面统计
		sideBar.clearView();
		// Page tracking through UMengUtils, paired with the end calls in onPause.
		UMengUtils.onPageStart(getClass().getSimpleName());
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟页面统计
		UMengUtils.onPageEnd(getClass().getSimpleName());
		UMengUtils.onActivityPause(this);
	}

	@Override
	protected void onDestroy() {
		// Dismisses the shared dialog and cancels any pending request before the activity is
		// destroyed.
		ShowDialog.dismissDialog();
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
		mWhichPage = 0;
		mIsSelectAll = false;
		super.onDestroy();
	}
}
