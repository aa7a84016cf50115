/*
 * Shows a contacts screen that lists class and group members in an expandable list and works in
 * two modes chosen by the intent's "type" extra. In "contact" mode the button opens a one-to-one
 * chat or creates a temporary group chat; in "addMembers" mode it adds the selection to the
 * intent's groupId and returns RESULT_OK. onCreate reads the user type, builds the view and posts
 * the contacts request. A single requestListener sorts the reply into the list adapter, and the
 * button reads that adapter's selection. The fields userNames, userIds and selectContactUsers
 * carry the selection between the button handler and the request builders.
 */
package com.belneren.mexueteacher.activity.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.message.ContactAdapter;
import com.belneren.mexueteacher.model.Updata;
import com.belneren.mexueteacher.model.messsage.CreateGroup;
import com.belneren.mexueteacher.model.messsage.SchoolInform;
import com.belneren.mexueteacher.model.messsage.SelectContactGroupList;
import com.belneren.mexueteacher.model.messsage.SelectContactUser;
import com.belneren.mexueteacher.model.registration.GeneralMsg;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.CharacterParser;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.KeyBoardUtils;
import com.belneren.mexueteacher.util.PinyinComparatorStu;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ContactActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for ContactTeacherActivity when it is started in add-members mode;
	 * onActivityResult checks it before passing the result on.
	 */
	private final int ADD_MEMBERS = 1000;		// 请求码
	private Button back;// 头标题返回
	private Button mTeacherClass;//班级老师按钮
	private Button mTeacherAll;//全校老师按钮
	public Button startChat;//开始聊天的
	private RelativeLayout group;//群聊的
	/**
	 * Rebuilt by getSelectUsersId on each button press as a comma-terminated list; an empty value
	 * means nothing is selected.
	 */
	private String userNames = "";
	private String userIds = "";
	/**
	 * Built by getSelectUsersName from true names, then shortened in volleyCreatGroup.
	 */
	private String groupName = "";
	private String userType = "";
	/**
	 * Either "contact" or "addMembers"; it decides the header row, the button text, how the
	 * all-teachers screen is started and which request the button sends.
	 */
	private String type = "";
	/**
	 * Filled only in addMembers mode; otherwise it stays "".
	 */
	private String groupId = "";
	
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy.
	 */
	public static  ContactActivity activityInstance = null;
	
	private TextView title_name;
	
	private List<SelectContactUser> selectContactUsers;

	/** 友盟模块名 */
	private static final String UMENGACTIVITY = "contacts";
	/** 异步id */
	private static final int ContactAllGroups = ConstulInfo.ActionNet.ContactAllGroups.ordinal();
	private static final int ContactCreatGroup = ConstulInfo.ActionNet.ContactCreatGroup.ordinal();
	private static final int ContactAddMembers = ConstulInfo.ActionNet.ContactAddMembers.ordinal();
	/**异步实例*/
	private RequestManager rmInstance;
	/**异步取消接口*/
	private LoadControler mLoadControler = null;
	
    private CharacterParser characterParser;//汉字转拼音
    private PinyinComparatorStu pinyinComparator;//按拼音排序
    
	private ContactAdapter contactAdapter;
	private ExpandableListView contact_list;
	private SchoolInform schoolInform;
	private CreateGroup createGroup;
	private GeneralMsg msgInfo;
	private UserInformation user;
	
	/**未登陆以外操作提示语*/
	private String mChatNotLOgin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_aty);
		activityInstance = this;
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		if(type.equals("addMembers")){
			groupId = intent.getStringExtra("groupId");
		}
		rmInstance = RequestManager.getInstance();
		user = new UserInformation(this);
		userType = user.getUserType();
		// initView reads type and userType, so it runs after both are set, and it creates the
		// contact_list that getClassesSuccess later fills.
		initView();
		// The loading dialog stays until a response handler calls ShowDialog.dismissDialog.
		ShowDialog.showDialog(this, "ContactActivity");
		volleyClassesandGroup();
		mChatNotLOgin = getString(R.string.chat_can_use);
	}

	/**
	 * Non-teacher users get a plain title with a return button, while teachers get the two-tab
	 * header from titleView. Both branches assign back before it is used below.
	 */
	private void initView() {
		if(!userType.equals("teacher")){
			findViewById(R.id.title_single).setVisibility(View.VISIBLE);
			title_name = (TextView)findViewById(R.id.title_name);
			title_name.setVisibility(View.VISIBLE);
			title_name.setText(R.string.contact);
			back = (Button) findViewById(R.id.title_return);
		} else {
			titleView();
		}
		back.setVisibility(View.VISIBLE);
		KeyBoardUtils.closeKeybord2(this);
		contact_list = (ExpandableListView) findViewById(R.id.contact_search_user_list);
		startChat = (Button) findViewById(R.id.contact_search_startchat);
		if(type.equals("contact")){
			// The header row exists only in contact mode; clicking it opens ContactGroupActivity.
			View group_item = LayoutInflater.from(this).inflate(R.layout.contact_group_head_item, null);
			contact_list.addHeaderView(group_item);
			group = (RelativeLayout) findViewById(R.id.contact_head_item_group);
			group.setOnClickListener(this);
			startChat.setText(R.string.start_chat);
		} else {
			startChat.setText(R.string.add_member);
		}
		back.setOnClickListener(this);
		startChat.setOnClickListener(this);
		
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparatorStu();
		
	}
	/**
	 * Builds the teacher header. The class tab is this screen's list, and the all tab opens
	 * ContactTeacherActivity with type and groupId. In addMembers mode that activity is started
	 * for a result under ADD_MEMBERS so its outcome can come back here.
	 */
	private void titleView() {
		findViewById(R.id.title_teacher).setVisibility(View.VISIBLE);
		back = (Button) findViewById(R.id.title_return_sing);
		mTeacherClass = (Button) findViewById(R.id.contact_teacher_left);
		mTeacherAll = (Button) findViewById(R.id.contact_teacher_right);
		mTeacherAll.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intentAllTeacher = new Intent(ContactActivity.this,  ContactTeacherActivity.class);
				intentAllTeacher.putExtra("type", type);
				intentAllTeacher.putExtra("groupId", groupId);
				if(type.equals("contact")){
					startActivity(intentAllTeacher);
				} else {
					startActivityForResult(intentAllTeacher, ADD_MEMBERS);;
				}
				overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			}});
		// Resets both tabs, then marks the class tab as selected.
		HideBtnBG();
		mTeacherClass.setBackgroundResource(R.drawable.contact_teacher_left_blue);
		mTeacherClass.setTextColor(getResources().getColor(R.color.tap_sle_textcolor));
	}
	/**
	 * Puts both tabs in the unselected look; callers then highlight one of them.
	 */
	public void HideBtnBG() {
		mTeacherClass.setBackgroundResource(R.drawable.contact_teacher_left);
		mTeacherAll.setBackgroundResource(R.drawable.contact_tea_right);
		mTeacherClass.setTextColor(getResources().getColor(R.color.main_content));
		mTeacherAll.setTextColor(getResources().getColor(R.color.main_content));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both return-button ids, from the plain and the teacher header, close the screen.
		case R.id.title_return:
		case R.id.title_return_sing:
			finish();
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			break;
		case R.id.contact_search_startchat://点击了开始会话或直接加号添加
			// Only contact mode requires the chat SDK to be logged in; adding members skips this
			// check.
			if (type.equals("contact")) {
				if(!DemoHXSDKHelper.getInstance().isLogined()){
					StaticClass.showToast2(ContactActivity.this, mChatNotLOgin);
					return;
				}
			}
			// Refreshes the selection. If the list has not loaded yet, userNames stays "" and the
			// press does nothing.
			getSelectUsersId();
			// 至少勾选了一人
			if (!userNames.equals("")) {
				if(type.equals("contact")){
					// 一次勾选了一人
					if (selectContactUsers.size() == 1) {
						if(selectContactUsers.get(0).getId() == null || user.getUserId() == null){
							StaticClass.showToast2(ContactActivity.this, "获取用户异常");
							return;
						}
						if(!selectContactUsers.get(0).getId().equals(user.getUserId())){
							// ChatActivity receives the picked user's userName under the "userId"
							// key, and chatType "1". Finishing here means back from the chat skips
							// this list.
							Intent intent2 = new Intent(ContactActivity.this, ChatActivity.class);
							intent2.putExtra("userId", selectContactUsers.get(0).getUserName());
							intent2.putExtra("chatType", "1");
							intent2.putExtra("whichPage", 1);
							intent2.putExtra("nickName", selectContactUsers.get(0).getTrueName() );
							intent2.putExtra("imageUrl", selectContactUsers.get(0).getPhotoUrl() );
							startActivity(intent2);
							overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
							finish();
						} else {
							StaticClass.showToast2(ContactActivity.this, "不能和自己聊天");
						}
					} else {
						// 一次勾选了多人
						ShowDialog.showDialog(this, "ContactActivity");
						volleyCreatGroup();
					}
				}else if(type.equals("addMembers")){
					// Any number of picks, including one, goes to the add-members request, which
					// uses the userIds and userNames just built.
					ShowDialog.showDialog(this, "ContactActivity");
					volleyAddMembers();
				}
				
			}
			break;
		case R.id.contact_head_item_group:
			Intent intent1 = new Intent(ContactActivity.this, ContactGroupActivity.class);
			startActivity(intent1);
			overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			break;
		default:
			break;
		}
	}
	public Button getBtnStartChat() {
		if(startChat != null){
			return startChat;
		}
		return null;
	}
	/**
	 * 得到返回的选择用户id和用户名
	 */
	private void getSelectUsersId(){
		userNames = "";
		userIds = "";
		if(contactAdapter == null){
			return;
		}
		selectContactUsers = contactAdapter.getSelectedList();
		for(int i = 0; i < selectContactUsers.size(); i++){
			userNames += selectContactUsers.get(i).getUserName()+",";
			userIds  += selectContactUsers.get(i).getId() + ",";
		}
	}
	/**
	 * 得到返回的选择用户姓名
	 */
	private void getSelectUsersName(){
		selectContactUsers = contactAdapter.getSelectedList();
		int scuCount = selectContactUsers.size();
		// 名字，最多取前十个
		if(scuCount > 0){
			StringBuilder sb = new StringBuilder();
			if(scuCount > 10){
				scuCount = 10;
			}
			for(int i = 0; i < scuCount; i++){
				sb.append(selectContactUsers.get(i).getTrueName()).append(",");
			}
			sb.deleteCharAt(sb.length() - 1);
			groupName = sb.toString();
		}
	}
	/**
	 * 得到返回的选择用户id
	 */
	private String getSelectUserIds(){
		selectContactUsers = contactAdapter.getSelectedList();
		StringBuilder sbIds  = new StringBuilder();
		for(int i = 0; i < selectContactUsers.size(); i++){
			sbIds.append(selectContactUsers.get(i).getId() ).append(",");
		}
		
		return sbIds.toString();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart(UMENGACTIVITY);
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd(UMENGACTIVITY);
		UMengUtils.onActivityPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the handle only if it still points here, so an older instance's destroy cannot
		// wipe a newer instance's reference.
		if (activityInstance == this) {
			activityInstance = null;
		}
	}
	/**
	 * 请求我的班级和群组联系人
	 */
	private void volleyClassesandGroup(){
		String tokensp = ConstulTokenUserid.getToken(this);
		String userIdsp = ConstulTokenUserid.getUserId(this);
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "getMyClassesandGroup");
		params.put("type", userType);
		String url = ConstulInfo.URL_API + "communication";
		mLoadControler = rmInstance.post(url, params, requestListener, false, 30 * 1000, 1, ContactAllGroups);
	}
	/**
	 * 创建临时聊天组
	 * groupName (多个姓名，逗号连接，超过十个字符截断并加省略号)，userIds(多个userId用逗号分隔)
	 */
	private void volleyCreatGroup(){
		getSelectUsersName();
		String userIds = getSelectUserIds();
		String tokensp = ConstulTokenUserid.getToken(this);
		String userIdsp = ConstulTokenUserid.getUserId(this);
		String userName = ConstulTokenUserid.getPhone(this);
		// Applies to the joined string, not to the name count. For example, "张三,李四,王五,赵六" has 11
		// characters and becomes "张三,李四,王五,赵...".
		if(groupName.length() > 10) {
			groupName = groupName.substring(0,10) + "...";
		}
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "create");
		// members takes the userNames from getSelectUsersId, while userIds is the locally rebuilt
		// id string.
		params.put("members", userNames);
		params.put("userName", userName);
		params.put("groupName", groupName);
		params.put("userIds", userIds);
		String url = ConstulInfo.URL_API + "hd_group";
		mLoadControler = rmInstance.post(url, params, requestListener, false, 30 * 1000, 1, ContactCreatGroup);
	}
	/**
	 * 添加成员
	 * userIds、members (多个用逗号分隔)，groupId
	 */
	private void volleyAddMembers(){
		
		String tokensp = ConstulTokenUserid.getToken(this);
		String userIdsp = ConstulTokenUserid.getUserId(this);
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "addMembers");
		params.put("userIds", userIds);
		params.put("members",userNames);
		params.put("groupId", groupId);
		String url = ConstulInfo.URL_API + "hd_group";
		mLoadControler = rmInstance.post(url, params, requestListener, false, 30 * 1000, 1, ContactAddMembers);
		
	}
	/**
	 * 异步响应
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onSuccess(String jsonString, Map<String, String> header,String url, int inDex) {
			Log.v("http result",jsonString);
			JsonValidator jsonValidator = new JsonValidator();
			// Text that is not valid JSON goes straight to the failure toast, whatever the action.
			boolean isJson = jsonValidator.validate(jsonString);
			if (isJson) {
				Gson gson = new Gson();
				// The Updata check comes first. If the server reports it is updating, its message
				// is shown and the reply is not parsed further.
				if(!isUpdating(jsonString,gson)){
					// A new reader over the same string, used once by whichever branch matches.
					JsonReader jsonReader = new JsonReader( new StringReader(jsonString));
					if (inDex == ContactAllGroups) {// 所有班级和群组成员
						if (jsonString != null) {
							schoolInform = gson.fromJson(jsonReader,SchoolInform.class);
							
							getClassesSuccess();
						} else {
							getClassesFail();
						}
					} else if (inDex == ContactCreatGroup) {// 创建临时聊天组
						if (jsonString != null) {
							createGroup = gson.fromJson(jsonReader,
									CreateGroup.class);
							getGroupSuccess();
						} else {
							getClassesFail();
						}
					}else if (inDex == ContactAddMembers) {// 添加成员
						if (jsonString != null) {
							msgInfo = gson.fromJson(jsonReader,GeneralMsg.class);
							addMembersSuccess();
						} else {
							getClassesFail();
						}
					} 
				}
			} else {
				getClassesFail();
			}
		}

		@Override
		public void onError(String errorMsg, String url, int inDex) {
			// All three actions share one failure toast; unknown ids are ignored.
			if (inDex == ContactAllGroups) {
				getClassesFail();
			} else if (inDex == ContactCreatGroup) {
				getClassesFail();
			} else if (inDex == ContactAddMembers) {
				getClassesFail();
			} 
		}

		@Override
		public void onRequest() {
		}
	};
	/**
	 * Parses the whole reply as Updata. When its flag is set, it shows the message, dismisses the
	 * dialog and returns true. An empty string returns false.
	 */
	private boolean isUpdating(String jsonString, Gson gson) {
		boolean updating = false;
		if(!TextUtils.isEmpty(jsonString)){
			Updata updata = gson.fromJson(jsonString, Updata.class);
			if( updata != null && updata.isUpdating()){
				StaticClass.showToast2(this, ""+updata.getMsg());
				ShowDialog.dismissDialog();
				updating = true;
			}
		}
		return updating;
	}
	/**
	 * 获取班级信息和群组信息成功
	 */
	private void getClassesSuccess(){
		ShowDialog.dismissDialog();
		if(schoolInform != null){
			if(schoolInform.getSuccess().equals("true")){
				// 班级
				List<SelectContactGroupList> groupList1 = schoolInform.getSchoolList().get(0).getClasslist();
				// 对班级内分别进行排序
				sortGroList(groupList1);
				// 群组
				List<SelectContactGroupList> groupList2 =schoolInform.getSchoolList().get(0).getList();
				// 对群组内分别进行排序
				sortGroList(groupList2);
				List<SelectContactGroupList> groList = new ArrayList<SelectContactGroupList>();
				groList.addAll(groupList1);
				groList.addAll(groupList2);
				contactAdapter = new ContactAdapter(this, groList, type);
				contact_list.setAdapter(contactAdapter);
			} else {
				StaticClass.showToast2(this, "错误信息提示");
			}
		} else {
			getClassesFail();
		}
	}
	/**
	 * 对班级内分别进行排序
	 * @param groups
	 */
	private void sortGroList(List<SelectContactGroupList> groups) {
		int size = groups.size();
		if(size > 0){
			for(int x = 0; x < size; x++){
				SelectContactGroupList group = groups.get(x);
				List<SelectContactUser> contUsers = group.getContact();
				if(!contUsers.isEmpty()){
					sortList(contUsers);
					Collections.sort(contUsers, pinyinComparator);
					sortTeacher(contUsers);
				}
			}
		}
	}
	/**
	 * 对班级内老师排序前
	 * @param contUsers
	 */
	private void sortTeacher(List<SelectContactUser> contUsers) {
		List<SelectContactUser> teacherList = new ArrayList<SelectContactUser>();
		for(int i = 0; i < contUsers.size(); i++){
			SelectContactUser sortModel = contUsers.get(i);
			String type = sortModel.getType();
			if("teacher".equals(type)){
				teacherList.add(sortModel);
				contUsers.remove(sortModel);
				// Removing shifts the next entry into index i, so i is stepped back to check it.
				i--;
			}
		}
		contUsers.addAll(0, teacherList);
	}
	
	@SuppressLint("DefaultLocale")
	private void sortList(List<SelectContactUser> contUsers) {
		int size = contUsers.size();
		for(int x = 0; x < size; x++){
			SelectContactUser contactUser = contUsers.get(x);
			String name = contactUser.getTrueName();
			if(name != null){
				String pinyin = characterParser.getSelling(name);
				String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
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
	 * 创建群组成功
	 */
	private void getGroupSuccess(){
		ShowDialog.dismissDialog();
		if(createGroup != null){
			if(createGroup.getSuccess().equals("true")){
				//群聊，环信处理
				if(selectContactUsers != null){
					// 名字重置
					userNames = "";
					selectContactUsers.clear();
				}
				Intent intent = new Intent(this, ChatActivity.class);
				intent.putExtra("groupId", createGroup.getGroupId());
				intent.putExtra("chatType", 2);
				// 表示是自己创建的群
				intent.putExtra("isSelfGroup", true);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			} else {
				StaticClass.showToast2(this, createGroup.getMsg());
			}
		}
	}
	/**
	 * 添加成员成功
	 */
	private void addMembersSuccess(){
		ShowDialog.dismissDialog();
		if(msgInfo != null){
			if(msgInfo.getSuccess().equals("true")){
				StaticClass.showToast2(this, msgInfo.getMsg());
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
				overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			} else {
				StaticClass.showToast2(this, msgInfo.getMsg());
			}
		}
	}
	/**
	 * 获取班级成员信息失败
	 */
	private void getClassesFail(){
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mLoadControler != null){
			mLoadControler.cancel();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == ADD_MEMBERS){
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
		}
	}
}
