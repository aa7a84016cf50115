/*
 * Shows a teacher's contact picker: on creation it posts a getMyClassList request, and a
 * successful reply fills a list of classes below a header offering all groups and all teachers.
 * Tapping a class, a header entry or the title's right button starts another screen. When the
 * screen was opened to forward a chat message, the forward_msg_id and forward_chat extras it
 * received are copied onto every onward intent. The customer-service button either opens that chat
 * directly or, in forwarding mode, first asks for confirmation and on approval finishes the open
 * chat screen. The pending request is cancelled and the class list released when the screen is
 * destroyed.
 */
package com.belneren.mexueteacher.activity.message.contarecons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestManager.RequestListener;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.model.messsage.ContactGroup;
import com.belneren.mexueteacher.model.messsage.ContactGroupJson;
import com.belneren.mexueteacher.model.messsage.ContactGroupResult;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulInfo.ActionNet;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;
import com.belneren.xhuanxin.widge.dialog.ForwarAlertDialog;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类说明：联系人选择页面(老师身份进入)
 */
public class ContactTeaAllActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

	/**
	 * Request tag taken from the enum ordinal; it is sent with the post and compared with volleyId
	 * in requestListener, so only this request's replies are handled.
	 */
	private static final int ContactAllRecons = ActionNet.ContactAllRecons.ordinal();
	/**标题**/
	private TextView mTitleVi;
	/**返回**/
	private View mBack;
	private Button mRightBtn;
	/**所有班级年级**/
	private ListView mContGroup;
	/**
	 * Starts empty and is replaced by the server's list on success; the adapter holds that same
	 * list object, so clearing it in destroyBean also empties the rows.
	 */
	private List<ContactGroup> mConatctGroup = new ArrayList<ContactGroup>();
	private RequestManager rmInstance;
	/**
	 * Handle to the class-list post, kept so it can be cancelled on back press and in onDestroy.
	 */
	private LoadControler mLoadControler = null;
	/** 是否是 聊天页面转发功能*/
	private String forward_msg_id;
	/**
	 * Read from the "forward_chat" extra, defaulting to false; when true, fordStart and
	 * fowardtoChat add forwarding extras to outgoing intents.
	 */
	private boolean mIsFromChat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_all);
		rmInstance = RequestManager.getInstance();
		initView();
		volleyAllGrade();
	}
	
	private void initView() {
		initTitle();
		mContGroup = (ListView) findViewById(R.id.contact_list);
		LayoutInflater layoutInf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headerView = layoutInf.inflate(R.layout.activity_contact_all_head_tea, null);
		headerView.findViewById(R.id.group_all).setOnClickListener(this);
		headerView.findViewById(R.id.teacher_all).setOnClickListener(this);
		// The header is added before any adapter is set and carries no data, so getItemAtPosition
		// returns null for it and onItemClick ignores it; its two entries rely on their own click
		// listeners.
		mContGroup.addHeaderView(headerView);
		forward_msg_id = getIntent().getStringExtra("forward_msg_id");
		mIsFromChat = getIntent().getBooleanExtra("forward_chat", false);
	}
	
	private void initTitle() {
		mTitleVi = (TextView) findViewById(R.id.title_name);
		mRightBtn = (Button)findViewById(R.id.title_right_tv);
		mRightBtn.setTextColor(getResources().getColor(
				R.color.dark_grey));
		mBack = findViewById(R.id.title_return);
		mTitleVi.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mRightBtn.setVisibility(View.VISIBLE);
		mBack.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);
		mRightBtn.setText(getString(R.string.mexue_kefu_title));
		mTitleVi.setText(getString(R.string.address_list));
	}
	
	/**
	 * 
	 * 方法注释：拿到所欲的班级年级
	 **/
	private void volleyAllGrade() {
		// This loading dialog is dismissed by getClassesSuccess, getClassesFail, the upgrade
		// branch of requestListener, or onDestroy.
		ShowDialog.showDialog(this,
				"ContactTeaAllActivity");
		RequestMap params = new RequestMapChild(this);
		
		params.put("m", "getMyClassList");
		params.put("type", "teacher");
		// Posts m=getMyClassList and type=teacher to the communication endpoint with the
		// configured timeout and retry counts; the reply reaches requestListener tagged with
		// ContactAllRecons.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API
				+ "communication", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
				ContactAllRecons);
	}
	
	/**
	 * 方法注释：成功后
	 * @param schoolInform
	 **/
	private void getClassesSuccess(ContactGroupJson schoolInform) {
		ShowDialog.dismissDialog();
		if (schoolInform != null) {
			boolean result = schoolInform.isSuccess();
			// When isSuccess is false the dialog is already gone but no rows are shown and no
			// toast appears; only a null parse result is reported as a failure.
			if (result) {
				ContactGroupResult schoolResult = schoolInform.getResult();
				mConatctGroup = schoolResult.getClasslist();
				ContactAllAda mContctAda = new ContactAllAda(this, mConatctGroup);
				mContGroup.setAdapter(mContctAda);
				// The item listener is attached only once class data exists, so class rows can be
				// opened only after a successful reply.
				mContGroup.setOnItemClickListener(this);
			}
		} else {
			getClassesFail();
		}
	}
	/**
	 * 方法注释：获取失败
	 **/
	private void getClassesFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_return:
			ContactTeaAllActivity.this.finish();
			ContactTeaAllActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.group_all:
			intent.setClass(this, GroupGradeSelfActivity.class);
			// Forwarding extras must be added before startActivity, because the intent is
			// delivered as it stands at that call.
			fordStart(intent);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.teacher_all:
			intent.setClass(this, SortTeacherActivity.class);
			fordStart(intent);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.title_right_tv:
			// The customer-service chat needs a logged-in chat session; without one a toast is
			// shown and nothing opens.
			if(!DemoHXSDKHelper.getInstance().isLogined()){
				StaticClass.showToast2(ContactTeaAllActivity.this, getString(R.string.chat_can_use));
				return;
			}
			if(mIsFromChat){
				intent.setClass(this, ForwarAlertDialog.class);
				intent.putExtra("msg", getString(R.string.mexue_kefu_title));
				// Request code 1 is not checked in onActivityResult; any RESULT_OK continues the
				// forward.
				startActivityForResult(intent, 1);
			}else{
				fowardtoChat(intent);
			}
			break;
		default:
			break;
		}
	}

	private void fowardtoChat(Intent intent) {

		intent.setClass(ContactTeaAllActivity.this,  ChatActivity.class);
		//it is single chat
		intent.putExtra("userId", "mexue_kefu");
		intent.putExtra("chatType", "1");
		intent.putExtra("whichPage", 1);
		intent.putExtra("nickName", getString(R.string.mexue_kefu));
		intent.putExtra("imageUrl", "");
		//接收转发消息
		if(mIsFromChat){
			// Here the message id goes under "forward_msg_id", unlike fordStart, which uses keys
			// with the "_cont" suffix.
			intent.putExtra("forward_msg_id", forward_msg_id);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	
	}
	
	private void fordStart(Intent intent) {
		//转发功能
		if(mIsFromChat){
			intent.putExtra("forward_msg_id_cont", forward_msg_id);
			intent.putExtra("forward_chat_cont", mIsFromChat);
			// Only in forwarding mode is this activity added to the application-wide collection
			// returned by getMfStacks.
			TsApplication.getAppInstance().getMfStacks().add(ContactTeaAllActivity.this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions count the header, so position 0 yields null and the first class arrives as
		// position 1.
		Object obje = parent.getItemAtPosition(position);
		if (obje != null) {
			// Every adapter item is a ContactGroup, so the cast holds for every non-header row;
			// the class id and name are passed to SortParentActivity.
			ContactGroup schoolGroup = (ContactGroup) obje;
			String groupId = schoolGroup.getId();
			String groupName = schoolGroup.getName();
			Intent intent = new Intent(this, SortParentActivity.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("groupName", groupName);
			fordStart(intent);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // After a confirmed forward, the open chat screen is finished and any exception from
		 // that, such as a missing instance, is ignored. The service chat then opens with the
		 // message id, and this picker closes.
		 if (resultCode == RESULT_OK) {//确定按钮
			 try {
				ChatActivity.activityInstance.finish();
			} catch (Exception e) {}
			 Intent intent = new Intent();
			 fowardtoChat(intent);
			 ContactTeaAllActivity.this.finish();
		 }
		 super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("chat.contact");
		UMengUtils.onActivityResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("chat.contact");		
		UMengUtils.onActivityPause(this);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The class list request is cancelled on back press, and again in onDestroy for any other exit.
		if (mLoadControler != null)
			mLoadControler.cancel();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed and the pending request cancelled before the data is released.
		ShowDialog.dismissDialog();
		if (mLoadControler != null)
			mLoadControler.cancel();
		destroyBean();
		super.onDestroy();
	}
	
	/**
	 * 方法注释：释放数据
	 **/
	private void destroyBean() {
		if (mConatctGroup != null) {
			mConatctGroup.clear();
			mConatctGroup = null;
		}
		// Clears forwarding state, so later calls on this instance add no forwarding extras.
		forward_msg_id = null;
		mIsFromChat = false;
	}

	/*****************************请求成功************************************/
	private RequestListener requestListener = new RequestListener() {
		
		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url, int volleyId) {
			// Replies are checked for valid JSON first; invalid text is reported as a failure, and
			// a reply that ReqUiifQu.isGradeUping accepts only closes the dialog without being
			// parsed.
			JsonValidator validator =new JsonValidator();
			//检验json的合法性
			boolean isJson= validator.validate(response);
			if (isJson) {
				if(ReqUiifQu.isGradeUping(response, ContactTeaAllActivity.this)){
					ShowDialog.dismissDialog();
				}else {
					Gson gson = new Gson();
					JsonReader reader = new JsonReader(new StringReader(response));
					// Replies tagged with any other volleyId are parsed no further.
					if (volleyId == ContactAllRecons) {
						if (response != null) {
							// A null result from Gson is passed on, and getClassesSuccess reports
							// it as a failure.
							ContactGroupJson schoolInform = gson.fromJson(reader, ContactGroupJson.class);
							getClassesSuccess(schoolInform);
						} else {
							getClassesFail();
						}
					}
					
				}
			}else{
				getClassesFail();
			}
		}
		
		@Override
		public void onRequest() {
		}
		
		@Override
		public void onError(String errorMsg, String url, int volleyId) {
			// Errors are reported only for the class-list request; other ids are ignored.
			if (volleyId == ContactAllRecons) {
				getClassesFail();
			}
		}
	};
	
	/**
	 * Adapter for class rows: each row shows a class name, and a divider line appears only under
	 * the last row.
	 */
	class ContactAllAda extends BaseAdapter {
		private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局

		private Context mContext;
		private List<ContactGroup> mDatas;

		public ContactAllAda(Context c, List<ContactGroup> list) {
			mContext = c;
			mInflater = LayoutInflater.from(mContext);
			mDatas = list;
		}

		/**
		 * 这个方法返回列表有多少个item
		 */
		@Override
		public int getCount() {
			// Returns 0 for a null or empty list, so an adapter built from a missing class list
			// shows no rows.
			return (mDatas==null||mDatas.isEmpty())?0:mDatas.size();
		}

		/**
		 * 这个方法返回列表的每一个项
		 */
		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		/**
		 * 这个方法返回列表的每一个ID也就是索引值position
		 */
		@Override
		public long getItemId(int position) {
			// The row id is simply its index in the class list.
			return position;
		}

		/**
		 * 这个方法返回每一个列表项 我们可以在这个方法中填充数据
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated only when no recycled view is offered; its views are cached in
			// a ViewHolder kept as the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(
						R.layout.item_contact_group_list, null);
				holder.mIndex = (TextView) convertView.findViewById(R.id.group_list_name);
				holder.mLineBo = convertView.findViewById(R.id.line_dark);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ContactGroup contactUser = mDatas.get(position);
			String name = contactUser.getName();
			holder.mIndex.setText(name);
			// With three classes only position 2 shows the line and positions 0 and 1 hide it;
			// both branches are needed because a recycled row keeps its previous visibility.
			if(position==mDatas.size()-1){
				holder.mLineBo.setVisibility(View.VISIBLE);
			}else{
				holder.mLineBo.setVisibility(View.GONE);
			}

			return convertView;
		}

		private class ViewHolder {/*存放控件*/
			 /**list内容**/
			TextView mIndex;
			/**横向**/
			View mLineBo;
		}
	}
}
