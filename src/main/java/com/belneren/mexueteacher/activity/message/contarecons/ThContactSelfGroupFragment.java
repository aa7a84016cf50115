/*
 * Loads the teacher's chat groups the first time this tab becomes visible and shows them in a
 * list, with an empty-state view or a network-error view as fallbacks. volleySelfGroup posts the
 * request, the listener parses the JSON reply into a GroupKindJson, and getClassSuccess drops
 * "group_class" entries before filling the list. Tapping a row opens the group chat directly, or,
 * when the host activity is forwarding a message, after a confirm dialog returns RESULT_OK. search
 * and revert swap the adapter's list between a name-filtered subset and the full list. mFirst
 * stops repeat loads, and a failed load clears it so the next visibility retries.
 */
package com.belneren.mexueteacher.activity.message.contarecons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.main.BaseFragment;
import com.belneren.mexueteacher.model.messsage.GroupKind;
import com.belneren.mexueteacher.model.messsage.GroupKindJson;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.Communal;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.widge.dialog.ForwarAlertDialog;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThContactSelfGroupFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, ISearchContact {

	private ThContactTeaActivity 	mActivity;
	private static final int 		TH_CONTACT_SELF_GROUP 	= 0x01;
	/**
	 * Action id passed to post and compared in every listener callback, so only replies to the
	 * group request are handled here.
	 */
	private static final int SelectClassNew = ConstulInfo.ActionNet.SelectClassNew.ordinal();
	private View 					mParentView;
	private ListView 				mContGroup;
	private LoadControler 			mLoadControler			= null;
	private RequestManager 			rmInstance;
	/**
	 * onSuccess parses only replies that pass JSON validation and carry this action id; a parse
	 * exception leaves group null, which getClassSuccess routes to getClassFail.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		
		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url,int actionId) {
			JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(response);
			if(isJson){
				// When ReqUiifQu.isGradeUping reports true, only the loading dialog is dismissed;
				// neither the list nor the error view changes.
				if (ReqUiifQu.isGradeUping(response, mActivity)) {
					ShowDialog.dismissDialog();
					return;
				}
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				if (actionId == SelectClassNew) {
					if(response != null){
						try {
							group = gson.fromJson(reader, GroupKindJson.class);
						} catch (JsonIOException e) {
							e.printStackTrace();
							group = null;
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							group = null;
						}
						getClassSuccess();
					}else{
						getClassFail();
					}
				}
			}else{
				getClassFail();
			}
		}
		
		@Override
		public void onRequest() {
			
		}
		
		@Override
		public void onError(String errorMsg, String url,int actionId) {
			// Errors for other action ids are ignored, so the error view appears only for the
			// group request.
			if (actionId == SelectClassNew) {
				getClassFail();
			}
		}
	};
	
	/**
	 * Set once a load is issued; getClassFail and destroyBean clear it so setUserVisibleHint sends
	 * the request again.
	 */
	private boolean 				mFirst;
	private TextView 				mNoData;
	private View 					mNetWork, mStartToChat;
	private GroupKindJson 			group;
	/**
	 * Full group list after removeGrade; search filters it and revert restores it to the adapter.
	 */
	private List<GroupKind> 		mConatctGroup = new ArrayList<GroupKind>();
	private GroupAllAda 			mContctAda;
	
	private boolean mIsFromChat;
	private GroupKind mGroupInfo;
	private String forward_msg_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (ThContactTeaActivity) getActivity();
		rmInstance = RequestManager.getInstance();
	}

	/**
	 * The inflated view is kept across calls; if it is still attached to an old container it is
	 * detached first, because Android refuses to add a view that already has a parent.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initActi();
		if(mParentView == null){
			mParentView = inflater.inflate(R.layout.contact_group_aty_th, container, false);
			initView();
		} else if(mParentView.getParent() != null){
			((ViewGroup)mParentView.getParent()).removeView(mParentView);	
		}
		
		return mParentView;
	}
	
	/**
	 * Repeats the lookups from onCreate for when these fields are still null here.
	 */
	private void initActi(){
		if(mActivity == null){
			mActivity = (ThContactTeaActivity) getActivity();
		}
		if(rmInstance == null){
			rmInstance = RequestManager.getInstance();
		}
	}

	private void initView(){
		mContGroup 			= (ListView) mParentView.findViewById(R.id.contact_group_list);
		mNoData 	= (TextView) mParentView.findViewById(R.id.self_group_show);
		mNetWork 			= mParentView.findViewById(R.id.include_no_network);
		mParentView.findViewById(R.id.btn_reload).setOnClickListener(this);
		
		mStartToChat = mParentView.findViewById(R.id.start_to_chat); 
		mStartToChat.setOnClickListener(this);
	}

	
	/**
	 * The loading dialog shown here is closed by getClassSuccess, getClassFail or onDestroy; the
	 * returned LoadControler is kept so destroyBean can cancel the request.
	 */
	private void volleySelfGroup(){
		//显示加载框
		ShowDialog.showDialog(mActivity, "ThContactSelfGroupFragment");
		UserInformation userIn = TokUseriChSingle.getUserUtils(mActivity);
		String userName = userIn.getPhone();
		RequestMap params = new RequestMapChild(mActivity);
		params.put("m", "getGroupsByUserId");
		params.put("userName", userName);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "communication", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, SelectClassNew);
	}
	/**
	 * 获取班级成功
	 */
	private void getClassSuccess(){
		ShowDialog.dismissDialog();
			
			if(group != null){
				mNetWork.setVisibility(View.GONE);
				// An unsuccessful reply only shows its message as a toast, leaving the list, empty
				// and error views as they were.
				if (group.isSuccess()) {
					if (group.getGroupList().size() > 0) {
						
						mContGroup.setVisibility(View.VISIBLE);
						mNoData.setVisibility(View.GONE);
						mStartToChat.setVisibility(View.GONE);
						// removeGrade edits this list in place, so a non-empty reply can still end
						// up empty: three entries all of kind "group_class" leave nothing and show
						// the empty-state view below.
						mConatctGroup = group.getGroupList();
						removeGrade();
						if(!mConatctGroup.isEmpty()){
							mContctAda = new GroupAllAda(mActivity, mConatctGroup);
							mContGroup.setAdapter(mContctAda);
							mContGroup.setOnItemClickListener(this);
						}else{
							mNoData.setVisibility(View.VISIBLE);
							mStartToChat.setVisibility(View.VISIBLE);
							mContGroup.setVisibility(View.GONE);
						}
					}else{
						
						mNoData.setVisibility(View.VISIBLE);
						mStartToChat.setVisibility(View.VISIBLE);
						mContGroup.setVisibility(View.GONE);
					}
				} else {
					StaticClass.showToast2(mActivity, group.getMsg());
				}
			}else{
				getClassFail();
			}
	}
	
	/**
	 * 去除年级
	 */
	private void removeGrade(){
		// After a removal the later entries shift left, so i is stepped back to test the element
		// that moved into slot i. Example: [class, class, self] removes index 0, rechecks the new
		// index 0, removes it, and keeps "self".
		if(mConatctGroup != null){
			for(int i = 0; i < mConatctGroup.size(); i++){
				GroupKind groupInfo = mConatctGroup.get(i);
				String kind = groupInfo.getKind();
				if("group_class".equals(kind)){
					mConatctGroup.remove(i);
					i--;
				}
			}
		}
	}
	
	/**
	 * 获取班级失败
	 */
	private void getClassFail(){
		ShowDialog.dismissDialog();
		
		// Shows the network-error view, whose reload button calls volleySelfGroup again.
		mNetWork.setVisibility(View.VISIBLE);
		mFirst = false;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Rows do nothing unless Communal.isCanChat allows chatting.
		if(Communal.isCanChat(getActivity())){
		
		Object obje = parent.getItemAtPosition(position);
		if(obje != null){
			mGroupInfo = (GroupKind) obje;
			
			// Forwarding state is read from the host activity at click time, so it matches the
			// current session.
			mIsFromChat = mActivity.ismIsFromChat();
			forward_msg_id = mActivity.getForward_msg_id();
			
			if(mIsFromChat){
				// Request code 1 is matched in onActivityResult, which opens the chat only when
				// the dialog returns RESULT_OK.
				Intent intent = new Intent(mActivity, ForwarAlertDialog.class);
				intent.putExtra("msg", mGroupInfo.getName());
				startActivityForResult(intent,1);
			}else{
				startToChat();
			}
			
			
			
		}
		}
	}
	
	
	/**
	 * Opens the chat with chatType 2 for mGroupInfo; isSelfGroup is added only for a non-empty
	 * kind other than "group_class", and the forwarded message id only in forwarding mode.
	 */
	private void startToChat(){
		String groupId = mGroupInfo.getId();
		String kind = mGroupInfo.getKind();
			
			Intent intent = new Intent(mActivity, ChatActivity.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("chatType", 2);
			intent.putExtra("isFromSeleSor", true);
			if(!TextUtils.isEmpty(kind) && !kind.equals("group_class")){
				intent.putExtra("isSelfGroup", true);
			}
			
			if(mIsFromChat){
				intent.putExtra("forward_msg_id", forward_msg_id);
			}
			startActivity(intent);
			mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if(requestCode == 1 && resultCode == Activity.RESULT_OK ){
			try {
				// Closes the chat screen already held in ChatActivity.activityInstance before a
				// new one opens; any exception from this, such as when no instance is held, is
				// ignored.
				ChatActivity.activityInstance.finish();
			} catch (Exception e) {
			}
			
			startToChat();
			
		}
		
		super.onActivityResult(requestCode, resultCode, data);

	}	
	
	@Override
	public void onDestroy() {
		ShowDialog.dismissDialog();
		//清空bean
		destroyBean();
		super.onDestroy();
	}

	/**
	 * Cancels a pending request and resets the load and forwarding state; after this mConatctGroup
	 * is null.
	 */
	private void destroyBean() {
		group = null;
		if(mConatctGroup != null){
			mConatctGroup.clear();
			mConatctGroup = null;
		}
		forward_msg_id = null;
		mIsFromChat = false;
		mGroupInfo = null;
		if(mLoadControler != null)
			mLoadControler.cancel();
		mFirst = false;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	
		// The load runs only on the first visible call, while the forwarding state is read from
		// the activity on every visible call.
		if (isVisibleToUser) {
			if(!mFirst){
				volleySelfGroup();
				mFirst = true;
			}	
				mIsFromChat = mActivity.ismIsFromChat();
				forward_msg_id = mActivity.getForward_msg_id();
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("chat.contact.groups");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("chat.contact.groups");
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// Opens the teacher picker on its first tab, index 0, if chatting is allowed.
		case R.id.start_to_chat://联系老师\群组
			
			if(Communal.isCanChat(getActivity())){
			
			intent = new Intent();
			int currentItem = 0;
			intent.setClass(mActivity, ThSortSelectTeacerActivity.class);
			intent.putExtra("toWhichFrag", currentItem);
			startActivity(intent);
			mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			break;
		case R.id.btn_reload:
			volleySelfGroup();
			break;
		}
		
	}
	
	class GroupAllAda extends BaseAdapter{
		private LayoutInflater  mInflater;
		private Context         mContext; 
		private List<GroupKind> mDatas;
		
		public GroupAllAda(Context context, List<GroupKind> mDatas){
			this.mContext = context;
			this.mInflater = LayoutInflater.from(context);
			this.mDatas = mDatas;
		}
		
		@Override
		public int getCount() {
			// Returns 0 for a null or empty list, so search with no matches, which passes null,
			// shows an empty list.
			int count = 0;
			if(mDatas != null && !mDatas.isEmpty()){
				count = mDatas.size();
			} 
			return count;
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses row views through the ViewHolder stored as their tag; the icon depends on the
		 * kind, and only the last row gets the long divider, all others the short one.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_group_kind_self, null);
				viewHolder.mIndex = (TextView) convertView.findViewById(R.id.group_list_name);
				viewHolder.mGroupIcon = (ImageView) convertView.findViewById(R.id.group_icon);
				viewHolder.mLineBo = convertView.findViewById(R.id.line_dark_long);
				viewHolder.mLineShort = convertView.findViewById(R.id.line_dark_short);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			GroupKind groupInfo = mDatas.get(position);
			String kind = groupInfo.getKind();
			if("group_class".equals(kind)){
				viewHolder.mGroupIcon.setImageResource(R.drawable.group_icon);
			} else {
				viewHolder.mGroupIcon.setImageResource(R.drawable.mess_self_group);
			}
			String trueName = groupInfo.getName();
			viewHolder.mIndex.setText(trueName);
			if(position == mDatas.size() -1){
				viewHolder.mLineBo.setVisibility(View.VISIBLE);
				viewHolder.mLineShort.setVisibility(View.GONE);
			}else{
				viewHolder.mLineBo.setVisibility(View.GONE);
				viewHolder.mLineShort.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
		
		
		/**
		 * Keeps the given list reference rather than a copy and redraws the rows.
		 */
		public void updateListView(List<GroupKind> list) {  
		    mDatas = list;  
		    this.notifyDataSetChanged();  
		}  
		
		private class ViewHolder{
			TextView  mIndex;
			ImageView mGroupIcon;
			View      mLineBo, mLineShort;
		}
	}
	
	@Override
	public void softInputChanged(int height, boolean isShow) {
		
	}

	@Override
	public void search(String key) {
		// Filters only when the error view is hidden and groups are loaded; matching is a
		// case-sensitive substring test on the name, so "math" matches "math club" but not "Math
		// club".
		if(!mNetWork.isShown() && !mConatctGroup.isEmpty()){
			List<GroupKind> matchingList = null;
			for(GroupKind item : mConatctGroup){
				if(item.getName().contains(key)){
					if(matchingList == null)
						matchingList = new ArrayList<GroupKind>();
					matchingList.add(item);
				}
			}
			mContctAda.updateListView(matchingList);
		}
	}

	@Override
	public void revert() {
		// Restores the full list only while this fragment is visible and groups are loaded.
		if(isVisible() && !mNetWork.isShown() && !mConatctGroup.isEmpty()){
			mContctAda.updateListView(mConatctGroup);
		}
	}
	
}
