/*
 * Shows a school's teachers grouped by subject, with a side letter bar to jump between groups, tap
 * to chat and long-press to call. onCreate builds the views, then volleyTeacher posts the school
 * id and the shared requestListener routes the reply to getClassesSuccess or getClassesFail. The
 * success path tags each contact with a name letter and a subject key, sorts the list, works out
 * where each subject group ends and hands both to the adapter. When opened with the
 * forward_chat_cont extra, a tap forwards a chat message to the chosen teacher instead of starting
 * a plain chat.
 */
package com.belneren.mexueteacher.activity.message.contarecons;

import android.annotation.SuppressLint;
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
import com.belneren.mexueteacher.adapter.message.contarecons.SortTeacherAdapter;
import com.belneren.mexueteacher.adapter.message.contarecons.TeacherComparator;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人-老师列表
 */
public class SortTeacherActivity extends BaseActivity implements View.OnClickListener,
			SideBar.OnTouchingLetterChangedListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private SideBar sideBar;
	private TextView dialog;
	private SortTeacherAdapter adapter;
	private ListView sortListView;

	private CharacterParser characterParser;
	private List<String> mTeaSub;
	private List<String> mTeaSubName;
	private TeacherComparator pinyinComparator;

	private TextView mTitleVi;
	private View mBack;
	private Button mRightBtn;
	/*** list **/
	List<ContactUser> contact = new ArrayList<ContactUser>();
	/**
	 * Index of the last row of each subject group except the final one, filled by
	 * getLetterLastLocation and passed to the adapter with the list.
	 */
	List<Integer> lis = new ArrayList<Integer>();
	private ContactUser mSelectUser;
	/***vollay**/
	private LoadControler mLoadControler=null;
	/**
	 * The enum's ordinal serves as the action id of the teacher request, so the listener can tell
	 * this reply from others.
	 */
	private static final int ContactTeacherRecons = ConstulInfo.ActionNet.ContactTeacherRecons
			.ordinal();
	private RequestManager rmInstance;

	/** 科目与科目名称的对应 **/
	private Map<String, String> mTeaSubNameMap = new HashMap<String, String>();
	private String forward_msg_id;
	/**
	 * True when the forward_chat_cont extra asks for forward mode. It hides the group-send button
	 * and changes what a tap does.
	 */
	private boolean mIsFromChat;
	private String mChatNotLOgin;

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String beanJson, Map<String, String> headers,
				String url, int action) {
			JsonValidator validator = new JsonValidator();
			boolean jstr = validator.validate(beanJson);

			if (jstr) {
				// When this check returns true, only the loading dialog is closed and the reply is
				// not parsed.
				boolean result = ReqUiifQu.isGradeUping(beanJson, SortTeacherActivity.this);
				if(result){
					ShowDialog.dismissDialog();
				}else{
					Gson gson = new Gson();
					JsonReader reader = new JsonReader(new StringReader(beanJson));
					// Only replies tagged with this screen's action id are parsed. Other valid
					// replies are ignored.
					if (action == ContactTeacherRecons){

						if(beanJson !=null){
							ContactBean schoolInformGroup=gson.fromJson(reader, ContactBean.class);
							getClassesSuccess(schoolInformGroup);
						}else{
							getClassesFail();
						}

					}
				}
			}else {

				 getClassesFail();
			}
			}
	
		@Override
		public void onRequest() {
			
		}

		

		@Override
		public void onError(String beanJson, String url, int action) {
			 // Errors for any other action are ignored, so the loading dialog stays up for them.
			 if (action==ContactTeacherRecons){
				 getClassesFail();
			 }
			 
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_contact_single_tea);
		rmInstance = RequestManager.getInstance();

		initView();
		volleyTeacher();		
		// Runs right after the request is sent, so the one-time phone dialog can show while the
		// list loads.
		showPhoneDia();
	}
	private void initView() {
		initTitle();
		String[] teacherList = getResources().getStringArray(R.array.contact_teacher_list);
		initPinCompar();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setB(teacherList);
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		// The adapter gets the shared subject-name map here. That map is filled in initPinCompar,
		// which initView calls first.
		adapter = new SortTeacherAdapter(this, contact, mTeaSubNameMap);
		sortListView.setAdapter(adapter);

		sideBar.setOnTouchingLetterChangedListener(this);

		sortListView.setOnItemClickListener(this);
		sortListView.setOnItemLongClickListener(this);
		mChatNotLOgin = getString(R.string.chat_can_use);
	}

	/**
	 * 设置标题栏
	 */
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
		mRightBtn.setText(this.getString(R.string.chat_start_send));
		mTitleVi.setText(this.getString(R.string.chat_teach_all_mer));
		forward_msg_id = getIntent().getStringExtra("forward_msg_id_cont");
		mIsFromChat = getIntent().getBooleanExtra("forward_chat_cont", false);
		if(mIsFromChat){
			mRightBtn.setVisibility(View.INVISIBLE);
			// In forward mode this screen is added to the app's activity stack. onActivityResult
			// pops it after the forward.
			TsApplication.getAppInstance().getMfStacks().add(SortTeacherActivity.this);
		}

	}

	private void initPinCompar() {
		// The subject codes and subject names come from two arrays that are paired by index. The
		// names array must be at least as long as the codes array, or get(i) throws.
		mTeaSub = Arrays.asList(getResources().getStringArray(
				R.array.contact_teacher_list));
		mTeaSubName = Arrays.asList(getResources().getStringArray(
				R.array.contact_teacher_sub_list));
		for (int i = 0, m = mTeaSub.size(); i < m; i++) {
			mTeaSubNameMap.put(mTeaSub.get(i), mTeaSubName.get(i));
		}
		characterParser = CharacterParser.getInstance();
		Map<String,Integer> mapTea = new HashMap<String,Integer>();
		// Each subject code maps to its place in the resource array, so TeacherComparator orders
		// groups in the array's order, not alphabetically.
		for (int i = 0, m = mTeaSub.size(); i < m; i++) {
			mapTea.put(mTeaSub.get(i), i);
		}

		pinyinComparator = new TeacherComparator(mapTea);
	}

	@SuppressLint("DefaultLocale")
	private void sortList(List<ContactUser> contUsers) {

		// Sets two keys on each contact. The first is the uppercase first pinyin letter of the
		// name, or "#" when the name is null, empty or starts with a non-letter. The second is the
		// subject code when it appears in the resource list, otherwise "#".
		for (int ii = 0, m = contUsers.size(); ii < m; ii++) {
			ContactUser contactuser = contUsers.get(ii);
			// 汉字转换成拼音
			String name = contactuser.getTrueName();
			if (name != null) {

				String pinyin = characterParser.getSelling(name);
				String sortString = "";
				// 正则表达式，判断首字母是否是英文字母
				if (!TextUtils.isEmpty(pinyin)) {
					sortString = pinyin.substring(0, 1).toUpperCase();
				}
				if (sortString.matches("[A-Z]")) {
					contactuser.setSortLetters(sortString.toUpperCase());
				} else {
					contactuser.setSortLetters("#");
				}
			} else {
				contactuser.setSortLetters("#");
			}
			//按科目分组
			String subject =  contactuser.getSubject();
			if (!TextUtils.isEmpty(subject) && mTeaSub.contains(subject)) {
				contactuser.setTeaSortLetters(subject);
			}else{
				contactuser.setTeaSortLetters("#");
			}
		}
	}

	/** 传入集合返回每组最后一项的位置 */
	private List<Integer> getLetterLastLocation(List<ContactUser> contact) {
		// Example: with group keys A,A,B,B,B,C, the first B sits at index 2 and the first C at
		// index 5, so the result is [1, 4]. The first group adds nothing because ii > 0 is
		// required.
		List<Integer> li = new ArrayList<Integer>();

		for (int ii = 0, m = contact.size(); ii < m; ii++) {
			// Groups are told apart only by the first character of the subject key, so two
			// subjects that start with the same character count as one group here.
			int section = contact.get(ii).getTeaSortLetters().charAt(0);
			if (ii == getPositionForSection(section, contact) && ii > 0) {
				int posi = ii - 1;
				li.add(posi);
			}

		}
		return li;
	}

	
	/**
	 * Linear scan for the first contact whose key, upper-cased, starts with the given character.
	 * It returns -1 when none does, so each call from getLetterLastLocation rescans from the
	 * start.
	 */
	private int getPositionForSection(int section, List<ContactUser> contact) {

		for (int i = 0; i < contact.size(); i++) {
			String sortStr = contact.get(i).getTeaSortLetters();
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
		case R.id.title_right_tv:// 群发

			Intent inten = new Intent(SortTeacherActivity.this,
					SortSelectTeacerActivity.class);
			// Sends the whole current list to the group-send screen. The cast needs the list's
			// runtime class to be serializable.
			inten.putExtra("contact_grade", (Serializable) contact);
			startActivity(inten);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

			break;

		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
			int position, long arg3) {

		Object obj = adapterView.getItemAtPosition(position);
		if (obj != null) {
			ContactUser clas = (ContactUser) obj;
			callPhone(clas);
		}
		// Returning true consumes the long press, so a normal click is not fired as well.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//提示登陆
		if (!DemoHXSDKHelper.getInstance().isLogined()) {

			StaticClass.showToast2(this, mChatNotLOgin);
			return;
		}
		Object obj = parent.getItemAtPosition(position);
		if (obj != null) {

			mSelectUser = (ContactUser) obj;
			UserInformation userIn = TokUseriChSingle
					.getUserUtils(SortTeacherActivity.this);
			//分享
			if(mIsFromChat){
				// In forward mode a confirm dialog is opened with request code 1. Its OK result is
				// handled in onActivityResult.
				Intent intent = new Intent(SortTeacherActivity.this, ForwarAlertDialog.class);
				intent.putExtra("msg", mSelectUser.getTrueName());
				startActivityForResult(intent, 1);
			}else{

				// A missing id on either side gives an error toast. Equal ids block chatting with
				// yourself.
				if(mSelectUser.getId()!=null && userIn.getUserId() !=null){
					if (!mSelectUser.getId().equals(userIn.getUserId())) {
						startToChat();
					} else {
						StaticClass.showToast2(this, getString(R.string.Cant_chat_with_yourself));
					}
				}else{
		
					StaticClass.showToast2(this, getString(R.string.chat_liao_excep));
		
				}
					
			}
		}

	}

	private void startToChat() {
		// The chat id is the contact's user name, not the record id, so a contact without one
		// can't be chatted with.
		if(TextUtils.isEmpty(mSelectUser.getUserName())){
			StaticClass.showToast2(this, mChatNotLOgin);
			return;
		}

		Intent intent2 = new Intent(SortTeacherActivity.this, ChatActivity.class);
		intent2.putExtra("userId", mSelectUser.getUserName());
		intent2.putExtra("chatType", 1);
		intent2.putExtra("whichPage", 1);
		intent2.putExtra("nickName", mSelectUser.getTrueName());
		intent2.putExtra("imageUrl", UrlUtil.getCompleteUrl(mSelectUser.getPhotoUrl()));
		// The forward message id is passed only in forward mode, so the chat screen can forward
		// that message.
		if(mIsFromChat){
			intent2.putExtra("forward_msg_id", forward_msg_id);
		}
		startActivity(intent2);
		overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result starts the forward; the request code is not checked. An open chat screen
		// is closed first, and errors such as there being none are swallowed. After that a new
		// chat opens and this screen's stack entry is popped.
		if (resultCode == RESULT_OK) {
            try {
				ChatActivity.activityInstance.finish();
			} catch (Exception e) {
				//ignore
			}
            startToChat();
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
		ContacPhoneDia phoneDia = new ContacPhoneDia(this,phone);
		phoneDia.show();
	

	}
	
	/**
	 * 获取学校的老师
	 */
	private void volleyTeacher() {

		ShowDialog.showDialog(this, "SortTeacherActivity");
		// Shows a blocking loading dialog. Every reply path on this action, success or failure,
		// dismisses it.
		String schoolId = TokUseriChSingle.getUserUtils(this).getSchoolId();
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getPersonListAtSchoolId");
		params.put("schoolId", schoolId);
		// The returned controller is kept so the request can be cancelled in onBackPressed or
		// onDestroy.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "communication",
				params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
				ContactTeacherRecons);
	}

	/**
	 * 成功处理老师
	 * @param schoolInformGroup
	 */
	private void getClassesSuccess(ContactBean schoolInformGroup) {
		ShowDialog.dismissDialog();

		if (schoolInformGroup != null) {
			// A reply whose success flag is false leaves the list as it was, with no toast.
			boolean success = schoolInformGroup.isSuccess();
			if(success){
					ContactResult selectListGroup=schoolInformGroup.getResult();
					// The contact field is replaced with the server's list. The group-send button
					// and the adapter update then use this new list.
					contact =selectListGroup.getContact();
				if(!contact.isEmpty()){
					sortList(contact);
					ParentComparator pinyinComp = new ParentComparator();
					// Sorts by the parent comparator first, then by subject. Collections.sort is
					// stable, so the first order is kept inside each subject group.
					Collections.sort(contact, pinyinComp);
					Collections.sort(contact, pinyinComparator);
					lis = getLetterLastLocation(contact);
				}
				// On an empty result, lis keeps its previous value and the adapter gets the empty
				// list.
				adapter.updateListView(contact, lis);
			
			}
		}else {
			getClassesFail();
		}
		

	}

	private void getClassesFail() {
		ShowDialog.dismissDialog();
		
		// Also used for invalid JSON and a null parsed bean, so the same toast covers every
		// failure.
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		  // The back key cancels the request here. Other exits, such as the title's back button,
		  // cancel it in onDestroy.
		  if(mLoadControler!=null)mLoadControler.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sideBar.clearView();
		// Page tracking uses the same page name as onPauseion so the start and end events pair up.
		UMengUtils.onPageStart("chat.contact.teachers");
		UMengUtils.onActivityResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("chat.contact.teachers");
		UMengUtils.onActivityPause(this);
	}

	/**
	 * 显示拨打电话方式的Dialog
	 */
private void showPhoneDia() {
		
		// The preference defaults to true, so the dialog shows on the first visit only. It is then
		// saved as false.
		if(PrefUtil.getBooleanPref(SortTeacherActivity.this, "contact_phone", true)){
			PhoneContactDialog phone = new PhoneContactDialog(this);
			phone.show();
			PrefUtil.savePref(SortTeacherActivity.this, "contact_phone", false);
		}
	}

	@Override
	protected void onDestroy() {
		ShowDialog.dismissDialog();
		// Cancels any request still running, so no reply reaches this finished screen.
		if(mLoadControler!=null)mLoadControler.cancel();
		forward_msg_id = null;
		mIsFromChat  = false;
		mSelectUser = null;
		super.onDestroy();
	}
}
