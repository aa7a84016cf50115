/*
 * Shows a teacher's class list for picking new members to add to an existing group chat. On
 * creation it reads the current members (contact_sera) and the group id from the intent, then
 * posts a getMyClassList request. A successful reply fills the list under a header whose
 * all-groups entry is hidden. Choosing the all-teachers entry or a class opens a selection screen,
 * which receives the same member list and group id along with contWhich set to 1. The pending
 * request is cancelled and the class list released when the screen is destroyed.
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
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.model.messsage.ContactGroup;
import com.belneren.mexueteacher.model.messsage.ContactGroupJson;
import com.belneren.mexueteacher.model.messsage.ContactGroupResult;
import com.belneren.mexueteacher.model.messsage.ContactUser;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulInfo.ActionNet;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类说明：联系人选择页面(老师身份进入)
 */
public class ContactTeaAllAddMerActivity extends BaseActivity implements OnClickListener, OnItemClickListener {
	
	/**
	 * Request tag from the enum ordinal, sent with the post and matched against volleyId, so only
	 * this request's replies are handled.
	 */
	private static final int ContactAllRecons = ActionNet.ContactAllRecons.ordinal();
	/**标题**/
	private TextView mTitleVi;
	/**返回**/
	private View mBack;
	/**所有班级年级**/
	private ListView mContGroup;
	/**
	 * Replaced by the server's list on success and shared with the adapter, so clearing it in
	 * destroyBean also empties the rows.
	 */
	private List<ContactGroup> mConatctGroup = new ArrayList<ContactGroup>();
	private RequestManager rmInstance;
	private LoadControler mLoadControler = null;
	/**群聊添加成员页面传过来的数据**/
	private String mGroupIdAdd;
	/**
	 * Members already in the group, replaced in initView by whatever the "contact_sera" extra
	 * holds (possibly null) and passed on unchanged.
	 */
	List<ContactUser> contactGroup = new ArrayList<ContactUser>();
	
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
		// All-groups is hidden and gets no listener, so only the all-teachers header entry
		// responds to taps.
		headerView.findViewById(R.id.group_all).setVisibility(View.GONE);
		headerView.findViewById(R.id.teacher_all).setOnClickListener(this);
		// The header carries no data, so getItemAtPosition returns null for it and onItemClick
		// skips it.
		mContGroup.addHeaderView(headerView);
		Intent intent = getIntent();
		// The cast is unchecked; the extra is taken to be a List of ContactUser.
		contactGroup = (List<ContactUser>) intent.getSerializableExtra("contact_sera");
		// The group id is read under "groupId" and sent onward under the different key
		// "groupIdAdd".
		mGroupIdAdd = intent.getStringExtra("groupId");
	}
	
	private void initTitle() {
		mTitleVi = (TextView) findViewById(R.id.title_name);
		mTitleVi.setVisibility(View.VISIBLE);
		mBack = findViewById(R.id.title_return);
		mBack.setVisibility(View.VISIBLE);
		mBack.setOnClickListener(this);
		mTitleVi.setText(getString(R.string.address_list));		
	}
	/**
	 * 
	 * 方法注释：拿到所欲的班级年级
	 **/
	private void volleyAllGrade() {
		// This loading dialog is dismissed by the success, failure and upgrade paths, or in
		// onDestroy.
		ShowDialog.showDialog(this,
				"ContactTeaAllAddMerActivity");
		RequestMap params = new RequestMapChild(this);
		
		params.put("m", "getMyClassList");
		params.put("type", "teacher");
		// Posts m=getMyClassList and type=teacher to the communication endpoint; the reply reaches
		// requestListener tagged with ContactAllRecons.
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
			// A reply with isSuccess false leaves the list empty and shows no toast; only a null
			// parse result is reported as a failure.
			if (result) {
				ContactGroupResult schoolResult = schoolInform.getResult();
				mConatctGroup = schoolResult.getClasslist();
				ContactAllAda mContctAda = new ContactAllAda(this, mConatctGroup);
				mContGroup.setAdapter(mContctAda);
				// Class rows become clickable only after data arrives.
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
		switch (v.getId()) {
		case R.id.title_return:
			ContactTeaAllAddMerActivity.this.finish();
			ContactTeaAllAddMerActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.teacher_all:
			Intent intent = new Intent(this, SortSelectTeacerActivity.class);
			// contWhich 1, the member list and the group id go to both selection screens, so the
			// teacher branch and the class branch pass the same context.
			intent.putExtra("contWhich", 1);
			// The cast only selects putExtra's Serializable overload; the list itself came from
			// getSerializableExtra.
			intent.putExtra("contact_sera", (Serializable)contactGroup);
			intent.putExtra("groupIdAdd", mGroupIdAdd);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions include the header, so the header yields null and the first class is at
		// position 1.
		Object obje = parent.getItemAtPosition(position);
		if (obje != null) {
			ContactGroup schoolGroup = (ContactGroup) obje;
			String groupId = schoolGroup.getId();
			Intent intent = new Intent(this, SortSelectParentActivity.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("contWhich", 1);
			intent.putExtra("contact_sera", (Serializable)contactGroup);
			intent.putExtra("groupIdAdd", mGroupIdAdd);
			// Unlike the teacher branch, this start sets no custom transition, so the default
			// animation plays.
			startActivity(intent);
		}		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name reported through UMengUtils is the class's simple name.
		UMengUtils.onPageStart(getClass().getSimpleName());
		UMengUtils.onActivityResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd(getClass().getSimpleName());		
		UMengUtils.onActivityPause(this);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The pending request is cancelled on back press and again at destroy.
		if (mLoadControler != null)
			mLoadControler.cancel();
	}
	
	@Override
	protected void onDestroy() {
		// The dialog is dismissed and the request cancelled before the class list is released.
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
		// Only the class list is released; the member list and group id stay set.
		if (mConatctGroup != null) {
			mConatctGroup.clear();
			mConatctGroup = null;
		}
	}
	
	/*****************************请求成功************************************/
	private RequestListener requestListener = new RequestListener() {
		
		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url, int volleyId) {
			// Invalid JSON is reported as a failure; a reply that ReqUiifQu.isGradeUping accepts
			// only closes the dialog and is not parsed.
			JsonValidator validator =new JsonValidator();
			//检验json的合法性
			boolean isJson= validator.validate(response);
			if (isJson) {
				if(ReqUiifQu.isGradeUping(response, ContactTeaAllAddMerActivity.this)){
					ShowDialog.dismissDialog();
				}else {
					Gson gson = new Gson();
					JsonReader reader = new JsonReader(new StringReader(response));
					// Replies tagged with any other volleyId are parsed no further.
					if (volleyId == ContactAllRecons) {
						if (response != null) {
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
			// Errors for other request ids are ignored.
			if (volleyId == ContactAllRecons) {
				getClassesFail();
			}
		}
	};
	
	/**
	 * Adapter for class rows, showing each class name with a divider only under the last row.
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
			// A null or empty list gives 0 rows.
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
			// The row id is the index in the class list.
			return position;
		}
		
		/**
		 * 这个方法返回每一个列表项 我们可以在这个方法中填充数据
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated only when no recycled view is offered; its views are cached in a
			// ViewHolder kept in the tag.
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
			// With two classes only position 1 shows the line; the else branch resets a row
			// recycled from the last position.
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
