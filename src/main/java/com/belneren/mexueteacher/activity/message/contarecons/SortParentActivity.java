/*
 * Shows the members of one class as a contact list grouped by first letter, loaded from the server
 * when the screen opens. onCreate sets up the views and posts a request built from the term id and
 * the intent's groupId. The response listener checks the JSON, parses a ContactBean and passes it
 * to getClassesSuccess, which assigns letters, sorts, moves teachers to the top, computes group
 * boundaries and hands both lists to the adapter. A tap opens a chat (or, when opened for
 * forwarding, a confirmation dialog whose OK result opens the chat), a long press opens the phone
 * dialog, and the side bar jumps to a letter.
 */
package com.belneren.mexueteacher.activity.message.contarecons;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.message.contarecons.ParentComparator;
import com.belneren.mexueteacher.adapter.message.contarecons.ThSortAdapter;
import com.belneren.mexueteacher.model.messsage.ContactBean;
import com.belneren.mexueteacher.model.messsage.ContactResult;
import com.belneren.mexueteacher.model.messsage.ContactUser;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.CharacterParser;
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
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;
import com.belneren.xhuanxin.widge.dialog.ForwarAlertDialog;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SortParentActivity extends BaseActivity implements View.OnClickListener, SideBar.OnTouchingLetterChangedListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Action id sent with the request and compared in the listener, so only this request's
	 * responses are parsed.
	 */
	private static final int ContactClassRecons = ConstulInfo.ActionNet.ContactClassRecons.ordinal();

	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private ThSortAdapter adapter;
	private CharacterParser characterParser;
	/**
	 * Starts as the empty list given to the adapter and is replaced by the server's list on
	 * success; the right title button passes the whole current list to the select screen.
	 */
	private List<ContactUser> contact = new ArrayList<ContactUser>();
	/**
	 * Indices of the row just before each new letter group, from getLetterLastLocation; passed to
	 * the adapter together with contact.
	 */
	private List<Integer> lis = new ArrayList<Integer>();

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private ParentComparator pinyinComparator;

	private TextView mTitleVi;
	private Button mRightBtn;
	private View mBack;
	private String mGroupId;

	private LoadControler mLoadControler = null;
	private UserInformation mUserIn;
	private String mChatNotLOgin;
	private RequestManager rmInstance;
	/** 转发消息的id */
	private String forward_msg_id;
	/** 判断是否来自转发页面 */
	private boolean mIsFromChat;
	/**
	 * Set by onItemClick and read by startToChat, including after the forward confirmation returns
	 * in onActivityResult.
	 */
	private ContactUser mSelectUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_contact_single);
		rmInstance = RequestManager.getInstance();
		mUserIn = TokUseriChSingle.getUserUtils(this);
		initView();
		// The request is asynchronous; the adapter created in initView is filled later by
		// getClassesSuccess.
		volleyClassMeroy();
		showPhoneDia();
	}

	private void initView() {
		initTitle();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		adapter = new ThSortAdapter(this, contact);
		sortListView.setAdapter(adapter);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(this);
		sortListView.setOnItemClickListener(this);
		sortListView.setOnItemLongClickListener(this);

		characterParser = CharacterParser.getInstance();
		pinyinComparator = new ParentComparator();
		mChatNotLOgin = getString(R.string.chat_can_use);
	}

	private void initTitle() {
		mTitleVi = (TextView) findViewById(R.id.title_name);
		mRightBtn = (Button) findViewById(R.id.title_right_tv);
		mRightBtn.setTextColor(getResources().getColor(R.color.dark_grey));
		mBack = findViewById(R.id.title_return);

		mTitleVi.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mRightBtn.setVisibility(View.VISIBLE);

		mBack.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);
		mRightBtn.setText(getString(R.string.chat_start_send));

		Intent intent = getIntent();
		// Sent as classId in the member request.
		mGroupId = intent.getStringExtra("groupId");
		String groupName = intent.getStringExtra("groupName");
		mTitleVi.setText(groupName);

		forward_msg_id = intent.getStringExtra("forward_msg_id_cont");
		mIsFromChat = intent.getBooleanExtra("forward_chat_cont", false);
		// In forwarding mode the select button is hidden and this activity is added to the
		// application's stack, which onActivityResult later pops with popActivityRegist.
		if (mIsFromChat) {
			mRightBtn.setVisibility(View.INVISIBLE);
			//统计这种页面
			TsApplication.getAppInstance().getMfStacks().add(this);
		}
	}

	/**
	 * Moves every contact of type "teacher" to the front, keeping their relative order, and gives
	 * them the teacher label as sort letter; called after sorting so teachers stay on top whatever
	 * order the comparator produced.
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
				// Removing shifts later items left by one, so i is decremented to examine the same
				// index again. Example: [P1,T1,T2,P2] at i=1 removes T1, rechecks index 1 and
				// finds T2, ending as [T1,T2,P1,P2].
				contact.remove(sortModel);
				i--;
			}
		}
		contact.addAll(0, teacherList);
	}

	/**
	 * 为联系人设置排序用的首字母
	 * 
	 * @param contUsers
	 */
	@SuppressLint("DefaultLocale")
	private void sortList(List<ContactUser> contUsers) {
		// Each name's pinyin first letter, upper-cased, becomes its sort letter, e.g. pinyin
		// "zhang" gives "Z"; a null name, empty pinyin or a first character outside A-Z gives "#".
		int count = contUsers.size();
		for (int x = 0; x < count; x++) {
			ContactUser contactUser = contUsers.get(x);
			// 汉字转换成拼音
			String trueName = contactUser.getTrueName();
			if (trueName != null) {
				String pinyin = characterParser.getSelling(trueName);
				String sortString = "";
				if (!TextUtils.isEmpty(pinyin)) {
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
	 * 获取每个首字母分组之前一项的下标
	 * 
	 * @param contact
	 * @return
	 */
	private List<Integer> getLetterLastLocation(List<ContactUser> contact) {
		// A row starts a group when it is the first with its first sort character; for each such
		// start except index 0 the previous index is recorded. Example: letters [T,T,A,B,B] start
		// groups at 0, 2 and 3, so the result is [1,2]. Scans the list once per row.
		List<Integer> li = new ArrayList<Integer>();
		int count = contact.size();
		for (int x = 0; x < count; x++) {
			int section = contact.get(x).getSortLetters().charAt(0);
			int posi = getPositionForSection(section, contact);
			if (x == posi) {
				if (x > 0) {
					posi = x - 1;
					li.add(posi);
				}
			}
		}
		return li;
	}

	/**
	 * Linear scan for the first row whose upper-cased sort letter begins with section; -1 when
	 * none. Called from getLetterLastLocation with a character taken from the list, so a match is
	 * found there.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.title_right_tv:
			Intent inten = new Intent(this, SortSelectParentActivity.class);
			inten.putExtra("contact_grade", (Serializable)contact);
			startActivity(inten);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object itemAtPosition = parent.getItemAtPosition(position);
		if (itemAtPosition != null) {
			ContactUser user = (ContactUser)itemAtPosition;
			callPhone(user);
		}
		// Returning true consumes the long press so no item click follows it.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 未登陆不能进入聊天页面
		if (!DemoHXSDKHelper.getInstance().isLogined()) {
			StaticClass.showToast2(this, mChatNotLOgin);
			return;
		}
		Object itemAtPosition = parent.getItemAtPosition(position);
		if (itemAtPosition != null) {
			mSelectUser = (ContactUser)itemAtPosition;
			if (mIsFromChat) {
				// Forwarding asks for confirmation first with request code 1; the chat is opened
				// from onActivityResult on OK.
				Intent intent = new Intent(this, ForwarAlertDialog.class);
				intent.putExtra("msg", mSelectUser.getTrueName());
				startActivityForResult(intent, 1);
			} else {
				// A null id on either side is treated as an error rather than compared.
				if (mSelectUser.getId() != null && mUserIn.getUserId() != null) {
					if (mSelectUser.getId().equals(mUserIn.getUserId())) {
						// 不能跟自己聊
						StaticClass.showToast2(this, getString(R.string.Cant_chat_with_yourself));
					} else {
						startToChat();
					}
				} else {
					StaticClass.showToast2(this, getString(R.string.chat_liao_excep));
				}
			}
		}
	}

	private void startToChat() {
		// An empty user name means the contact has no chat account to open.
		if (TextUtils.isEmpty(mSelectUser.getUserName())) {
			StaticClass.showToast2(this, mChatNotLOgin);
			return;
		}
		Intent intent2 = new Intent(this, ChatActivity.class);
		intent2.putExtra("userId", mSelectUser.getUserName());
		intent2.putExtra("chatType", 1);
		intent2.putExtra("whichPage", 1);
		intent2.putExtra("nickName", mSelectUser.getTrueName());
		intent2.putExtra("imageUrl", UrlUtil.getCompleteUrl(mSelectUser.getPhotoUrl()));
		if (mIsFromChat) {
			// The forwarded message id is only added in forwarding mode.
			intent2.putExtra("forward_msg_id", forward_msg_id);
		}
		startActivity(intent2);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked; the only result started here is the forward
		// confirmation. Any existing chat screen is finished first, and a failure there is ignored
		// so startToChat still runs.
		if (resultCode == Activity.RESULT_OK) {
			// 在非聊天界面跳转到聊天界面
			try {
				ChatActivity.activityInstance.finish();
			} catch (Exception e) {
			}
			startToChat();
			// 统计这种页面跳到聊天页面
			TsApplication.getAppInstance().popActivityRegist();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// 该字母首次出现的位置
		int position = adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			sortListView.setSelection(position);
		}
	}

	private void callPhone(ContactUser user) {
		String phone = user.getPhone();
		ContacPhoneDia phoneDia = new ContacPhoneDia(this, phone);
		phoneDia.show();
	}

	private void volleyClassMeroy() {
		// The progress dialog shown here is dismissed in getClassesSuccess, getClassesFail or the
		// isGradeUping branch of the listener.
		ShowDialog.showDialog(this, "ContactParAllActivity");
		String termId = mUserIn.getTermId();
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getPersonListAtClassId");
		params.put("termId", termId);
		params.put("classId", mGroupId);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "communication", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT,
				ConstulInfo.RETRYTIMES, ContactClassRecons);

	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			JsonValidator jsonValidator = new JsonValidator();
			boolean isJson = jsonValidator.validate(response);
			if (isJson) {
				// When isGradeUping returns true only the dialog is dismissed and the list is not
				// updated.
				if (ReqUiifQu.isGradeUping(response, SortParentActivity.this)) {
					ShowDialog.dismissDialog();
				} else {
					Gson gson = new Gson();
					JsonReader reader = new JsonReader(new StringReader(response));
					if (actionId == ContactClassRecons) {
						if (response != null) {
							ContactBean schoolInformGroup = gson.fromJson(reader, ContactBean.class);
							getClassesSuccess(schoolInformGroup);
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
		public void onError(String errorMsg, String url, int actionId) {
			if (actionId == ContactClassRecons) {
				getClassesFail();
			}
		}

		@Override
		public void onRequest() {

		}
	};

	/**
	 * 成功获取班级成员列表
	 * @param schoolInformGroup
	 */
	private void getClassesSuccess(ContactBean schoolInformGroup) {
		ShowDialog.dismissDialog();
		// A response with success false dismisses the dialog and leaves the list unchanged without
		// a toast; only a null bean reports failure.
		if (schoolInformGroup != null) {
			boolean success = schoolInformGroup.isSuccess();
			if (success) {
				ContactResult selectListGroup = schoolInformGroup.getResult();
				contact = selectListGroup.getContact();
				// Order matters: letters are assigned, then the list is sorted, then teachers are
				// moved, and only then are boundaries computed, because lis holds indices into the
				// final order. An empty list skips all of this and reaches the adapter with the
				// previous lis.
				if (!contact.isEmpty()) {
					sortList(contact);
					// 根据a-z进行排序源数据
					Collections.sort(contact, pinyinComparator);
					sortTeacher(contact);
					lis = getLetterLastLocation(contact);
				}
				adapter.updateListView(contact, lis);
			}
		} else {
			getClassesFail();
		}
	}

	/**
	 * 获取班级失败
	 */
	private void getClassesFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(SortParentActivity.this, "网络连接异常，请稍后重试");

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the member request if it is still pending when the user leaves with the back
		// key.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the side bar's touch state each time the screen returns to the foreground.
		sideBar.clearView();
		UMengUtils.onPageStart("chat.contact.class");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("chat.contact.class");
		UMengUtils.onActivityPause(this);
	}

	private void showPhoneDia() {
		// Defaults to true, so the phone hint is shown on first use; saving false afterwards keeps
		// it from showing again.
		boolean booleanPref = PrefUtil.getBooleanPref(this, "contact_phone", true);
		if (booleanPref) {
			PhoneContactDialog phone = new PhoneContactDialog(this);
			phone.show();
			PrefUtil.savePref(this, "contact_phone", false);
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the progress dialog and cancels a pending request so the listener does not
		// update a destroyed screen.
		ShowDialog.dismissDialog();
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
		forward_msg_id = null;
		mIsFromChat = false;
		mSelectUser = null;
		super.onDestroy();
	}
}
