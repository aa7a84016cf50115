/*
 * Lists all teachers sorted by pinyin initial and lets the user pick some; the "type" extra
 * chooses the mode. In "contact" mode one selection opens a one-to-one chat and two or more create
 * a group; in "addMembers" mode the selection is added to the group whose id came in the intent.
 * Three requests (all_teachers on communication, create and addMembers on hd_group) share
 * requestListener, which dispatches on the action code. getSelectUsersId must run before either
 * group request because it fills the userNames and userIds fields they send. Every result handler
 * dismisses the progress dialog shown in onCreate or before a group request.
 */
package com.belneren.mexueteacher.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.message.SortSingleAdapter;
import com.belneren.mexueteacher.model.Updata;
import com.belneren.mexueteacher.model.messsage.CreateGroup;
import com.belneren.mexueteacher.model.registration.GeneralMsg;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.CharacterParser;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.KeyBoardUtils;
import com.belneren.mexueteacher.util.PinyinComparator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.ContactAllTeacher;
import com.belneren.mexueteacher.vollbean.ContactAllTeacherBean;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ContactTeacherActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 网络请求网络常量ID
	 */
	private static final int ContactTeacherAll = ConstulInfo.ActionNet.ContactTeacherAll
			.ordinal();
	/**
	 * Action codes are ordinals of ConstulInfo.ActionNet; onSuccess and onError compare the
	 * reply's action against them.
	 */
	private static final int ContactCreatGroup = ConstulInfo.ActionNet.ContactCreatGroup
			.ordinal();
	private static final int ContactAddMembers = ConstulInfo.ActionNet.ContactAddMembers
			.ordinal();
	private LoadControler mLoadControler = null;
	private CreateGroup createGroup;
	private RequestManager rmInstance;
	/**
	 * Teacher list from the last all_teachers reply; filledDataSingle sets sort letters on these
	 * same objects.
	 */
	private List<ContactAllTeacherBean> SourceDateList;
	private SortSingleAdapter adapter;
	private ListView contacTeacher;
	private Button startChat;
	private TextView back;
	private UserInformation user;
	private String mChatNotLOgin;
	private Button mTeacherClass;
	private Button mTeacherAll;
	/**
	 * Refreshed from the adapter each time one of the selection helpers runs.
	 */
	private List<ContactAllTeacherBean> selectContactUsers;
	/**
	 * Comma-joined with a trailing comma and rebuilt by getSelectUsersId; two selected teachers a
	 * and b give "a,b,".
	 */
	private String userNames = "";
	private String groupName = "";
	/**
	 * Mode read from the intent: "contact" or "addMembers"; both the button label and the click
	 * handling branch on it.
	 */
	private String type = "";
	/*要加入的群Id*/
	private String groupId = "";
	/*要加入的群成员*/
	private String userIds = "";
	private GeneralMsg msgInfo;

	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_teacher);
		Intent intent = getIntent();

		// type is read before initView because initView picks the button text from it.
		type = intent.getStringExtra("type");
		if(type.equals("addMembers")){
			// groupId is only read in addMembers mode; otherwise it stays "".
			groupId = intent.getStringExtra("groupId");
		}
		initView();
		// This dialog is dismissed by getTeacherSuccess or getTeacherFail once the teacher list
		// request answers.
		ShowDialog.showDialog(this,"ContactTeacherActivity");
		volleyClassesandGroup();
	}

	private void initView() {
		titleView();
		rmInstance = RequestManager.getInstance();
		user = new UserInformation(this);
		back = (TextView) findViewById(R.id.title_return_sing);
		back.setVisibility(View.VISIBLE);
		// note:隐藏输入法
		KeyBoardUtils.closeKeybord2(this);
		contacTeacher = (ListView) findViewById(R.id.contact_search_user_list);
		startChat = (Button) findViewById(R.id.contact_search_startchat);
		// Any type other than "contact" gets the add-member label.
		if(type.equals("contact")) {
			startChat.setText(R.string.start_chat);
		}else{
			startChat.setText(R.string.add_member);
		}
		back.setOnClickListener(this);
		startChat.setOnClickListener(this);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		mChatNotLOgin = getString(R.string.chat_can_use);
	}

	/** 获取开始聊天的按钮 */
	public Button getBtnStartChat() {
		// Returns the field either way, so the result is null only before initView has run.
		if (startChat != null) {
			return startChat;
		} else {
			return null;
		}
	}

	/** 标题 */
	private void titleView() {
		mTeacherClass = (Button) findViewById(R.id.contact_teacher_left);
		mTeacherAll = (Button) findViewById(R.id.contact_teacher_right);
		HideBtnBG();
		// The right tab is shown selected; the left tab's listener below closes this screen,
		// returning to the previous one.
		mTeacherAll.setBackgroundResource(R.drawable.contact_tea_right_blue);
		mTeacherAll.setTextColor(getResources().getColor(
				R.color.tap_sle_textcolor));
		mTeacherClass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				 overridePendingTransition(R.anim.in_from_left,
				 R.anim.out_to_right);
			}
		});
	}

	/**
	 * Resets both tabs to the unselected background and text colour; titleView then highlights the
	 * right one.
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
		case R.id.title_return_sing:
			finish();
			 overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;

		case R.id.contact_search_startchat:
			ChatOrAddMenber();
			break;

		default:
			break;
		}
	}

	// note:开始聊天或者添加成员
	private void ChatOrAddMenber() {
		// The chat login check only applies in contact mode; addMembers mode proceeds without it.
		if (type.equals("contact") && !DemoHXSDKHelper.getInstance().isLogined()) {
			StaticClass.showToast2(ContactTeacherActivity.this, mChatNotLOgin);
		} else {
			// Fills selectContactUsers, userNames and userIds before any branch reads them.
			getSelectUsersId();
			if(type.equals("contact")) {
				// With nothing selected userNames is "", so contact mode does nothing.
				if (!userNames.equals("")) {
					// Exactly one selection opens a one-to-one chat; two or more create a group.
					if (selectContactUsers.size() == 1) {
						if(selectContactUsers.get(0).getUserId() != null && user.getUserId() != null){
							// Comparing the selected userId with the signed-in user's blocks a
							// chat with oneself.
							if(!selectContactUsers.get(0).getUserId().equals(user.getUserId())){
								Intent intent2 = new Intent(
										ContactTeacherActivity.this,
										ChatActivity.class);
								// The chat is addressed by the selected teacher's userName, passed
								// under the "userId" key, with chatType as the string "1".
								intent2.putExtra("userId", selectContactUsers.get(0).getUserName());
								intent2.putExtra("chatType", "1");
								intent2.putExtra("whichPage", 1);
								intent2.putExtra("nickName", selectContactUsers.get(0).getTrueName());
								intent2.putExtra("imageUrl", selectContactUsers.get(0).getPhotoUrl());
								startActivity(intent2);
								overridePendingTransition(R.anim.in_from_right,
										R.anim.out_to_left);
							}else{
								StaticClass.showToast2(ContactTeacherActivity.this,"不能和自己聊天");
							}
						}else {
							StaticClass.showToast2(ContactTeacherActivity.this,"获取用户异常");
						}
					} else {
						ShowDialog.showDialog(this, "ContactActivity");
						volleyCreatGroup();
					}
				}
			}else if(type.equals("addMembers")){
				ShowDialog.showDialog(this, "ContactActivity");
				// The add request is posted whatever the selection, sending the userIds and
				// userNames just built.
				volleyAddMembers();
			}
		}
	}

	/** 获取选中用户的 userName 和 userId */
	private void getSelectUsersId() {
		// The adapter is null until the teacher list loads, so an empty list is used then.
		selectContactUsers = adapter != null ? adapter.getSelectedList() : new ArrayList<ContactAllTeacherBean>();
		userNames = "";
		userIds = "";
		for (int i = 0; i < selectContactUsers.size(); i++) {
			userNames += selectContactUsers.get(i).getUserName() + ",";
			userIds += selectContactUsers.get(i).getUserId() + ",";
		}
	}

	/** 获取选中的群名称 */
	private void getSelectUsersName() {
		// Reached only through volleyCreatGroup after a non-empty selection, so the adapter is
		// set. Joins the first ten true names; with twelve selected, names 11 and 12 are left out.
		selectContactUsers = adapter.getSelectedList();
		int nameCount = selectContactUsers.size();
		if (nameCount > 0) {
			StringBuilder sb = new StringBuilder();
			int len = nameCount > 10 ? 10 : nameCount;
			for (int i = 0; i < len; i++) {
				sb.append(selectContactUsers.get(i).getTrueName()).append(",");
			}
			// Drops the trailing comma left by the loop.
			sb.deleteCharAt(sb.length() - 1);
			groupName = sb.toString();
		}
	}

	/** 获取选中的用户Id */
	private String getSelectUserIds() {
		// Builds the same comma list as userIds, trailing comma included; volleyCreatGroup sends
		// this local result.
		selectContactUsers = adapter.getSelectedList();
		StringBuilder sbIds = new StringBuilder();
		for (int i = 0; i < selectContactUsers.size(); i++) {
			sbIds.append(selectContactUsers.get(i).getUserId()).append(",");
		}
		return sbIds.toString();
	}

	private void volleyAddMembers(){
		String tokensp = ConstulTokenUserid.getToken(ContactTeacherActivity.this);
		String userIdsp = ConstulTokenUserid.getUserId(ContactTeacherActivity.this);
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "addMembers");
		// userIds and userNames come from the getSelectUsersId call in ChatOrAddMenber.
		params.put("userIds", userIds);
		params.put("members", userNames);
		params.put("groupId", groupId);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "hd_group", params,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, ContactAddMembers);
	}

	/**
	 * Volley网络请求
	 */
	private void volleyClassesandGroup() {
		String tokensp = ConstulTokenUserid.getToken(ContactTeacherActivity.this);
		String userIdsp = ConstulTokenUserid
				.getUserId(ContactTeacherActivity.this);
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "all_teachers");
		// The reply to this request fills the list through getTeacherSuccess.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "communication", params,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, ContactTeacherAll);

	}

	/*
	 * 自建群时，先把要创建的群名和群成员传给后台
	 */
	private void volleyCreatGroup() {
		getSelectUsersName();
		String userIds = getSelectUserIds();
		String tokensp = ConstulTokenUserid.getToken(ContactTeacherActivity.this);
		String userIdsp = ConstulTokenUserid
				.getUserId(ContactTeacherActivity.this);
		String userName = user.getPhone();
		// 群名过长时截断
		if (groupName.length() > 10) {
			groupName = groupName.substring(0, 10) + "...";
		}
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "create");
		// members is the userNames field filled by getSelectUsersId before this request.
		params.put("members", userNames);
		params.put("userName", userName);
		params.put("groupName", groupName);
		params.put("userIds", userIds);

		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "hd_group", params,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, ContactCreatGroup);
	}

	/** 请求 监听 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String data, Map<String, String> header,
				String url, int action) {
			Log.i("http result",data);
			JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(data);
			if (isJson) {
				Gson gson = new Gson();
				// Here isUpdating catches JsonSyntaxException, so a reply that does not fit Updata
				// counts as not updating and dispatch continues.
				if (!isUpdating(data, gson)) {
					// One reader over the reply is consumed by whichever branch matches the
					// action.
					JsonReader reader = new JsonReader(new StringReader(data));
					if (action == ContactTeacherAll) {

						try {
							if (data != null) {
								ContactAllTeacher schoolInform = gson.fromJson(
										reader, ContactAllTeacher.class);
								getTeacherSuccess(schoolInform);
							} else {
								getTeacherFail();
							}
						} catch (Exception e) {
							e.printStackTrace();
							getTeacherFail();
						}

					} else if (action == ContactCreatGroup) {

						try {
							if (data != null) {
								createGroup = gson.fromJson(reader,
										CreateGroup.class);
								getGroupSuccess();
							} else {
								getTeacherFail();
							}
						} catch (Exception e) {
							e.printStackTrace();
							getTeacherFail();
						}

					}else if (action == ContactAddMembers) {
						if (data != null) {
							msgInfo = gson.fromJson(reader, GeneralMsg.class);
							addMembersSuccess();
						} else {
							getTeacherFail();
						}
					}

				}

			} else {

				getTeacherFail();
			}
		}

		@Override
		public void onError(String msg, String url, int action) {
			// All three actions share the same generic failure toast.
			if (action == ContactTeacherAll || action == ContactAddMembers || action == ContactCreatGroup) {
				getTeacherFail();
			}
		}

		@Override
		public void onRequest() {

		}
	};

	/**
	 * 判断程序是否在更新
	 */
	private boolean isUpdating(String data, Gson gson) {
		if (!TextUtils.isEmpty(data)) {
			try {
			Updata update = gson.fromJson(data, Updata.class);
			if (update != null && update.isUpdating()) {
				StaticClass.showToast2(ContactTeacherActivity.this,
						"" + update.getMsg());
				ShowDialog.dismissDialog();
				return true;
			}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/** note:赋值 */
	private void getTeacherSuccess(ContactAllTeacher allTeachers) {
		ShowDialog.dismissDialog();

		if (allTeachers != null) {
			// A reply without a teacher list shows the server's message instead of a list.
			SourceDateList = allTeachers.getTeacherList();
			if (SourceDateList != null) {
				List<ContactAllTeacherBean> source = filledDataSingle();
				/** 根据a-z进行排序源数据 */
				Collections.sort(source, pinyinComparator);
				adapter = new SortSingleAdapter(this, source);
				contacTeacher.setAdapter(adapter);
			} else {
				ShowDialog.dismissDialog();
				StaticClass.showToast2(ContactTeacherActivity.this,
						allTeachers.getMsg());
			}
		} else {
			getTeacherFail();
		}
	}

	/** 为ListView填充数据 */
	private List<ContactAllTeacherBean> filledDataSingle() {
		List<ContactAllTeacherBean> mSortList = new ArrayList<ContactAllTeacherBean>();
		int count = SourceDateList.size();
		for (int i = 0; i < count; i++) {
			ContactAllTeacherBean user = SourceDateList.get(i);
			String pinyin = characterParser.getSelling(user.getName());
			// Empty pinyin gives "#"; otherwise the first pinyin letter is uppercased, so "zhang"
			// gives "Z".
			String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();

			// A first character that is not A to Z, such as a digit, falls into the "#" group.
			if (sortString.matches("[A-Z]")) {
				user.setSortLetters(sortString.toUpperCase());
			} else {
				user.setSortLetters("#");
			}
			// The same bean objects from SourceDateList are added, with their sort letters set in
			// place.
			mSortList.add(user);
		}
		return mSortList;
	}

	/** note:创建群成功 */
	private void getGroupSuccess() {
		ShowDialog.dismissDialog();
		if (createGroup != null) {
			// On success the new group chat opens with chatType as the int 2 and isSelfGroup true;
			// this screen stays open underneath.
			if (createGroup.getSuccess().equals("true")) {
					Intent intent = new Intent(ContactTeacherActivity.this,
							ChatActivity.class);
					intent.putExtra("groupId", createGroup.getGroupId());
					intent.putExtra("chatType", 2);
					intent.putExtra("isSelfGroup", true);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
			} else {
				// A failed create shows the server's message; a null createGroup only dismisses
				// the dialog.
				StaticClass.showToast2(ContactTeacherActivity.this,
						createGroup.getMsg());
			}
		}
	}

	/** 邀请成员到群中 */
	private void addMembersSuccess(){
		ShowDialog.dismissDialog();
		if(msgInfo != null){
			// On success the server's message is shown, RESULT_OK goes back to the caller and the
			// screen closes; on failure it stays open with the message.
			if (msgInfo.getSuccess().equals("true")) {
				StaticClass.showToast2(ContactTeacherActivity.this,
						msgInfo.getMsg());
				Intent intent = new Intent();
				setResult(RESULT_OK,intent);
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
			} else {
				StaticClass.showToast2(ContactTeacherActivity.this,
						msgInfo.getMsg());
			}
		}
	}

	/**
	 * note:获取数据失败
	 */
	private void getTeacherFail() {

		ShowDialog.dismissDialog();
		// Used for transport errors, non-JSON replies and parse failures alike.
		StaticClass.showToast2(ContactTeacherActivity.this, "网络连接异常，请稍后重试");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the request held in mLoadControler, if one has been posted.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}
}
