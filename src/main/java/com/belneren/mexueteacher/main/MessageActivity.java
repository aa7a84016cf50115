/*
 * Shows the teacher's chat conversation list as a fragment. It loads every chat SDK conversation
 * that holds at least one message, sorts them newest first, and keeps the list current by
 * listening for new, offline and revoke command messages and for contact, group and connection
 * events; many of these reload the list through refresh() on the UI thread. Pull-to-refresh
 * re-fetches every joined group from the server on a worker thread, then posts to isSelHandler,
 * which stops the refresh animation and reloads the list. Server replies all pass through one
 * shared requestListener, which checks for forced logout, expired tokens and disabled accounts
 * before it stores the hidden group ids. Long-press or the context menu deletes a conversation,
 * either alone or with its messages, and drops its draft.
 */
package com.belneren.mexueteacher.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.http.RequestManager;
import com.android.http.RequestManager.RequestListener;
import com.android.http.RequestMap;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.NetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.message.contarecons.ThContactTeaActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.message.ChatAllHistoryAdapter;
import com.belneren.mexueteacher.growup.activity.NoticationActivity;
import com.belneren.mexueteacher.model.pushAction;
import com.belneren.mexueteacher.util.AdsUtil;
import com.belneren.mexueteacher.util.Communal;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.MessageInterface;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.UmengStatistics;
import com.belneren.mexueteacher.view.AdsFrameLayout;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.main.bean.PopuItemBean;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.view.NormalManagerPopu;
import com.belneren.sdk.view.NormalManagerPopu.IListener;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.domain.InviteMessage;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;
import com.belneren.xhuanxin.hxsdk.HXSDKHelper;
import com.belneren.xhuanxin.model.Constant;
import com.belneren.xhuanxin.model.UnReadNum;
import com.belneren.xhuanxin.utils.AtSomebodyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.maxwin.view.XListView;
import me.maxwin.view.XListView.IXListViewListener;

/**
 * Acts as its own click listener, chat SDK event listener, pull-to-refresh listener and list item
 * click and long-click listener, so all of these callbacks share the fields below.
 */
public class MessageActivity extends BaseFragment implements OnClickListener,MessageInterface,EMEventListener, IXListViewListener, OnItemClickListener, OnItemLongClickListener{
	private final String TAG = "MessageActivity";
	private View mParentView;
	private TextView kefu;
	private Button btReturn;
	private ImageButton iv_contact;
	private InputMethodManager inputMethodManager;
	private ChatAllHistoryAdapter mAdapter;
	/**
	 * Backing list handed to mAdapter. refresh() clears and refills this same object, so the
	 * adapter keeps seeing it; assigning a new list here would cut the adapter off from later
	 * updates.
	 */
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	private XListView message_list;
	private FragmentActivity messageActivity;
	
	private static final int CONFIG_NUM = 0;

	private NoticationActivity noticationActivity;

	private boolean isNetFlag = false;

	/**
	 * Makes sure app.setActivity(this) runs only on the first onResume.
	 */
	private boolean mFlagFirst = true;

	private MainActivity mActivity;

	private TsApplication app;

	/**
	 * Re-entrancy guard for refresh(): while it is true, further refresh() calls do nothing. It is
	 * cleared at the end of refresh() and in onDestroy.
	 */
	private boolean mIsAdaLoad;

	/**
	 * Set true by initBase and false in onDestroy. requestListener ignores any reply while it is
	 * false, so late responses do not touch a destroyed view.
	 */
	private boolean isNetResponse;

	private RequestManager rmInstance;
	/**
	 * Enum ordinal used as the request tag. requestListener compares the incoming net value with
	 * it to recognise the hidden-group-id reply.
	 */
	private static final int GroupIdsClose = ConstulInfo.ActionNet.GroupIdsClose.ordinal();

	/**刷新数据的标识，true：刷新*/
	private boolean mVollRece = true;

	/**
	 * When true, onResume also subscribes to command messages, which carry the revoke action
	 * handled in processCMDMessage.
	 */
	private static final boolean mIsHuiChe = ConstulInfo.mIsOpenHuiCheTea;

	/** 是否正在登录环信聊天的标识*/
	private boolean isLoginChat = false;
	/**
	 * Chat credentials are read from preferences lazily on the first login attempt. Once non-null
	 * they are not read again.
	 */
	private String mEaseNo;
	private String mEasePassword;
	private View emptyview;

//	at
	private AtSomebodyUtils atSomebodyUtils;
	
	/**
	 * The SDK contact, connection and group listeners are registered once here and removed in
	 * onDestroy, so they do not follow view recreation.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBase();
		emgListener();
		//at 初始化
		atSomebodyUtils = AtSomebodyUtils.getInstance(getActivity());

	}
	/**
	 * 初始化
	 */
	private void initBase() {
		// initBase runs from onCreate, init() (onCreateView) and onResume, so these references are
		// re-read each time rather than fixed at creation.
		messageActivity = getActivity();
		mActivity = MainActivity.instance;
		rmInstance = RequestManager.getInstance();
		isNetResponse = true;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		init();
		// The view is inflated only once and cached. Android lets a view have only one parent, so
		// on later calls the cached view is detached from its old container before it is returned.
		if(mParentView==null){
			mParentView = inflater.inflate(R.layout.message_aty, container, false);
			initView();
			// The hosting activity is cast to NoticationActivity; the return button later finishes
			// it through this reference.
			noticationActivity = (NoticationActivity) getActivity();
			// The hidden-group-id request is sent only on first inflation, not on every view
			// recreation.
			volleyGroupIdsClose();
		}else{
			ViewGroup parent = (ViewGroup) mParentView.getParent();
			if(parent!=null){
				parent.removeView(mParentView);
			}
		}
		UmengStatistics.UmengNoParameter(getActivity(), "pageChat");
		return mParentView;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) { 
		super.onViewCreated(view, savedInstanceState); 
	} 
	void hideSoftKeyboard() {
		// Hides the keyboard only when the window's soft input mode is not already hidden and some
		// view holds focus, because the window token comes from that focused view.
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
									.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	@SuppressLint("NewApi")
	private void initView() {
		((AdsFrameLayout)mParentView.findViewById(R.id.fl_ad)).volleyGetAdsList("5","5_1");
		iv_contact = (ImageButton) mParentView.findViewById(R.id.iv_contact);
		iv_contact.setOnClickListener(this);
		btReturn = (Button) mParentView.findViewById(R.id.title_return);
		kefu = (TextView) mParentView.findViewById(R.id.title_right_tv);
		View title = mParentView.findViewById(R.id.title_left_text);
		title.setVisibility(View.GONE);
		message_list = (XListView) mParentView.findViewById(R.id.message_list);
		emptyview = mParentView.findViewById(R.id.emptyview);
		View tv = emptyview.findViewById(R.id.tv_ip_title);  //显示哪种权限的消息没有的提示
		tv.setVisibility(View.GONE);
		message_list.setEmptyView(emptyview);
		message_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
		kefu.setOnClickListener(this);
		btReturn.setOnClickListener(this);
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		// If loading fails, the list starts empty, but the adapter and list are still set up so
		// later refreshes can fill them.
		try {
			conversationList.addAll(loadConversationsWithRecentChat());
		} catch (Exception e) {
			e.printStackTrace();
		}
		mAdapter = new ChatAllHistoryAdapter(getActivity(), 1, conversationList);
		message_list.setAdapter(mAdapter);
		// Load-more is disabled; only pull-down refresh is used, and onLoadMore just stops the
		// animation.
		message_list.setPullLoadEnable(false);
		message_list.setXListViewListener(this);
		message_list.setOnItemClickListener(this);
		message_list.setOnItemLongClickListener(this);
	}
	private void init(){
		initBase();
		app = TsApplication.getAppInstance();
	}


	@Override
	public void onResume() {
		super.onResume();
		initBase();
		// app is set in init() from onCreateView. setActivity runs on the first resume only, while
		// the current-activity tag is set on every resume.
		if(app!=null){
			if(mFlagFirst){
				app.setActivity(this);
				mFlagFirst = false;
			}
			app.setCurrentActivity("Communicate");
		}
			UMengUtils.onPageStart("pageChat");
			UnReadNum.mResetNotificationCount();
		// The delayed reload runs only when the fragment is visible and MainActivity reports no
		// login conflict.
		if(!hidden){
			if(!mActivity.isConflict){
				conflictIsChange();
			}
		}
		// Listener registration depends on the SDK having initialised; onStop unregisters under
		// the same check, so each resume/stop pair stays balanced.
		if(TsApplication.getInstance().isHXInitSucess()){
			if(mIsHuiChe){
				EMChatManager.getInstance().registerEventListener(
						this,
						new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage,
								EMNotifierEvent.Event.EventNewCMDMessage, EMNotifierEvent.Event.EventOfflineMessage});
			}else{
				EMChatManager.getInstance().registerEventListener(
						this,
						new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage,
								 EMNotifierEvent.Event.EventOfflineMessage});
			}
		}
		// MainActivity's login flag decides whether to start a background chat login. With no
		// MainActivity the flag stays false and the login is attempted.
		boolean hxLogin = false;
		if(mActivity!=null){
			hxLogin = mActivity.mHXLogin;
		}
		if(!hxLogin){//没有登录
			hXSDKisLogin();
		}

		// The ad request shares requestListener, so its replies get the same forced-logout and
		// token checks.
		AdsUtil.volleyGetAdsList("1", "1_1", requestListener);
	}
	
	/**
	 * 停止刷新动画，允许再次刷新
	 */
	private void messageReadHomeWork() {
		onStopLoadXListView();//停止刷新动画
		mVollRece = true;
	}
	@Override
	public void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("pageChat");
	}
	
	/**
	 * 注销消息监听
	 */
	@Override
	public void onStop() {
		super.onStop();
		try {
			if(TsApplication.getInstance().isHXInitSucess()){
				EMChatManager.getInstance().unregisterEventListener(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 结束所有的刷新动画
	 */
	private void onStopLoadXListView(){
		// Null check allows calls from network callbacks that arrive before initView has created
		// the list. The refresh header then shows the current local time.
		if(message_list!=null){
			message_list.stopRefresh();
			message_list.stopLoadMore();
			message_list.setRefreshTime(new Date().toLocaleString());
		}
	}
	
	@Override
	public void onClick(View v) {
		// umengEventId stays null for the return button, so only the service-chat and contacts
		// buttons log an analytics event.
		Intent intent = new Intent();
		String umengEventId = null;
		switch (v.getId()) {
		case R.id.title_return:
			noticationActivity.finish();
			break;
		case R.id.title_right_tv:
			umengEventId = "chat_pub_serviceChat";
			// fowardtoChat builds its own intent; the one passed in is not used.
			fowardtoChat(intent);
			break;
		case R.id.iv_contact://跳转到通讯录
			umengEventId = "chat_pub_chat";
			intent.setClass(messageActivity, ThContactTeaActivity.class);
			intent.putExtra("type", "contact");
			startActivity(intent);
			messageActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;

		}
		if(!TextUtils.isEmpty(umengEventId)){
			UMengUtils.onEvent(mActivity,umengEventId);
		}
	}

	/**
	 * 进入客服聊天
	 */
	private void fowardtoChat(Intent intent) {
		//判断用户是否可以发起聊天
		if(Communal.isCanChat(getActivity())){
			Intent chatIntent = new Intent(getActivity(), ChatActivity.class);
			// Opens a single chat with the fixed service account id and chatType 1, with an empty
			// avatar URL and a localized nickname.
			chatIntent.putExtra("userId", "mexue_kefu");
			chatIntent.putExtra("chatType", 1);
			chatIntent.putExtra("whichPage",1);
			chatIntent.putExtra("nickName", getString(R.string.mexue_kefu));
			chatIntent.putExtra("imageUrl", "");
			startActivity(chatIntent);
			getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
		}
	}
	
	@Override
	public void loadData(Message msg) {
		// Routes to the same group re-fetch as pull-to-refresh, but without the mVollRece guard,
		// so it can overlap a running refresh.
		conflictIsChangeRefresh();
	}
	
	/**
	 * 判断token是否过期
	 */
	private boolean isGradeUp(String arg0){
		// Despite the name, it reports token expiry: true when the raw reply text contains
		// "token_expire" anywhere. Null or empty text gives false.
		if(!TextUtils.isEmpty(arg0)){
			return arg0.contains("token_expire");
		}
		return false;
	}

	/**
	 * 判断有没有被强制下线或者被禁用
	 */
	private int isConflig(String arg0){
		// Plain substring checks on the raw reply. Text holding "notlogin", "error" and "enabled"
		// gives 2; text with only "notlogin" and "error" gives 1; anything else, or empty text,
		// gives 0. The 2 case must be tested first because its words include those of case 1.
		int num = 0;
		if(!TextUtils.isEmpty(arg0)){
			if(arg0.contains("notlogin")&&arg0.contains("error")
					&&arg0.contains("enabled")){
				num=2;//禁用
			}else if(arg0.contains("notlogin")&&arg0.contains("error")){
				num=1;//强制下线
			}else{
				num=0;
			}
		}
		return num;
	}
	
	private void messageFail() {
		// Used only when a reply is not valid JSON. It stops the refresh animation and shows a
		// network error toast.
		onStopLoadXListView();
		StaticClass.showToast2(messageActivity, "网络连接异常，请稍后重试");
	}

	/**
	 * 获取所有会话
	 *
	 * @return
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		// 获取所有会话，包括陌生人
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		List<EMConversation> sortList = new ArrayList<EMConversation>();
		/**
		 * lastMsgTime will change if there is new message during sorting so use
		 * synchronized to ensure accurate position
		 */
		synchronized (conversations) {
			// Only conversations with at least one message are kept; the comparator reads each
			// entry's last message time, so empty conversations are left out.
			for (EMConversation conversation : conversations.values()) {
				List<EMMessage> allMessages = conversation.getAllMessages();
				if (allMessages != null && !allMessages.isEmpty()) {
					sortList.add(conversation);
				}
			}
		}
		// A sorting failure is logged and the list is returned in hashtable order instead of by
		// time.
		try {
			sortConversationByLastChatTime(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sortList;
	}

	/**
	 * 根据最后一条消息的时间排序
	 *
	 * @param conversationList
	 */
	private void sortConversationByLastChatTime(
			List<EMConversation> conversationList) {
		// Sorts newest first. Example: con1 at time 100 and con2 at 200 returns 1, so con2 comes
		// before con1. Comparing with explicit branches rather than subtracting the longs avoids
		// int overflow.
		Collections.sort(conversationList, new Comparator<EMConversation>() {
			@Override
			public int compare(final EMConversation con1, final EMConversation con2) {
				EMMessage con2LastMessage = con2.getLastMessage();
				EMMessage con1LastMessage = con1.getLastMessage();
				long con2LastMsgTime = con2LastMessage.getMsgTime();
				long con1LastMsgTime = con1LastMessage.getMsgTime();
				if (con2LastMsgTime == con1LastMsgTime) {
					return 0;
				} else if (con2LastMsgTime > con1LastMsgTime) {
					return 1;
				} else {
					return -1;
				}
			}
		});
	}

	/**
	 * Loads before clearing, so if loading throws, the old entries stay on screen. mAdapter may
	 * still be null if the view was never created.
	 */
	public void refresh() {
		if(!mIsAdaLoad){
			mIsAdaLoad = true;
			try {
			List<EMConversation> list = loadConversationsWithRecentChat();
				conversationList.clear();
				conversationList.addAll(list);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			mIsAdaLoad = false;
		}
	}
	/**
	 * Fragment是否隐藏
	 */
	private boolean hidden;
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// Becoming visible again triggers an immediate reload, because events may have arrived
		// while the fragment was hidden.
		if (!hidden) {
			refresh();
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Records MainActivity's state so a recreated instance can react to it. A conflict takes
		// precedence, so both flags are never saved together.
		if(mActivity.isConflict){
			outState.putBoolean("isConflict", true);
		}else if(mActivity.getCurrentAccountRemoved()){
			outState.putBoolean("account_removed", true);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onEvent(EMNotifierEvent event) {
		// Every branch that changes the list goes through refreshUI, which moves the reload onto
		// the UI thread where the adapter must be updated.
		switch (event.getEvent()) {
		case EventNewMessage:
			try {
				EMMessage message = (EMMessage) event.getData();
				// @-mention tracking and the notification are wrapped in a try, so a failure there
				// still lets the list refresh.
				atSomebodyUtils.onNewGroupMessage(message);
				if (HXSDKHelper.getInstance() != null) {
					HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			refreshUI();
			break;
		case EventNewCMDMessage:
			try {
				processCMDMessage(event);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case EventOfflineMessage:
			// An offline batch refreshes the list once, not once per message. Only group-chat
			// messages go to @-mention tracking, and a null or empty batch causes no refresh.
			List<EMMessage> offlineMessages = (List<EMMessage>) event.getData();
			if (offlineMessages != null && offlineMessages.size() != 0) {
				for (int i = 0; i < offlineMessages.size(); i++) {
					EMMessage message = offlineMessages.get(i);
					if (message.getChatType() == EMMessage.ChatType.GroupChat) {
						atSomebodyUtils.onNewGroupMessage(message);
					}
				}
				refreshUI();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 处理透传消息，撤回消息时刷新列表
	 */
	private void processCMDMessage(EMNotifierEvent event) throws Exception {
		// Only the revoke action changes anything: the revoked message is handled, its @-mention
		// state updated and the list refreshed. A body that is not a command body throws here, and
		// onEvent catches it.
		EMMessage message = (EMMessage) event.getData();
		if (message != null) {
			CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
			if (cmdMsgBody != null) {
				String action = cmdMsgBody.action;
				if ("REVOKE_FLAG".equals(action)) {
					Constant.receiveRevokeMessage(mActivity, message);
					atSomebodyUtils.onCMDGroupMessage(message);
					refreshUI();
				}
			}
		}
	}

	private void refreshUI() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		});
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.hx_delete_message, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Only the two delete items are handled here; any other menu item goes to the superclass.
		boolean handled = false;
		boolean deleteMessage = false;
		if (item.getItemId() == R.id.delete_message) {
			deleteMessage = true;
			handled = true;
		} else if (item.getItemId() == R.id.delete_conversation) {
			deleteMessage = false;
			handled = true;
		}
		if (!handled) {
			return super.onContextItemSelected(item);
		}
		// Converts the list position to an adapter index by removing the pull header rows.
		// Example: with one header, list position 3 maps to adapter item 2; the header row gives
		// -1 and is skipped.
		int posit = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position
				- message_list.getHeaderViewsCount();
		if (mAdapter != null && posit > -1) {
			EMConversation tobeDeleteCons = mAdapter.getItem(posit);
			if (tobeDeleteCons != null) {
				String username = tobeDeleteCons.getUserName();
				// The conversation's draft is dropped first. The third deleteConversation argument
				// decides whether its stored messages are deleted too: true for "delete message",
				// false for "delete conversation".
				mChatDraft.remove(username);
				if (EMChatManager.getInstance() != null) {
					EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(), deleteMessage);
				}
				mAdapter.remove(tobeDeleteCons);
				mAdapter.notifyDataSetChanged();
				if (mActivity != null) {
					// Lets MainActivity update its unread-message indicator after the removal.
					mActivity.visibilityMsgPoint();
				}
			}
		}
		return handled ? true : super.onContextItemSelected(item);
	}

	// 注册群聊相关的listener
	private class MyGroupChangeListener implements GroupChangeListener {
		@Override
		public void onInvitationReceived(String groupId, String groupName,
				String inviter, String reason) {

		}

		@Override
		public void onInvitationAccpted(String groupId, String inviter,
				String reason) {

		}

		@Override
		public void onInvitationDeclined(String groupId, String invitee,
				String reason) {

		}

		@Override
		public void onUserRemoved(String groupId, String groupName) {

			// Group callbacks arrive off the UI thread, so the reload is posted with
			// runOnUiThread. Here any exception from refresh is swallowed.
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					try {
						refresh();
					} catch (Exception e) {
					}
				}
			});
		}

		@Override
		public void onGroupDestroy(String groupId, String groupName) {

			// 群被解散

			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					refresh();
				}
			});

		}

		@Override
		public void onApplicationReceived(String groupId, String groupName,
				String applyer, String reason) {

			// 用户申请加入群聊
			InviteMessage msg = new InviteMessage();
			msg.setFrom(applyer);
			msg.setTime(System.currentTimeMillis());
			msg.setGroupId(groupId);
			msg.setGroupName(groupName);
			msg.setReason(reason);
			Log.d(TAG, applyer + " 申请加入群聊：" + groupName);
			msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
			notifyNewIviteMessage(msg);

		}

		@Override
		public void onApplicationAccept(String groupId, String groupName,
				String accepter) {

			// Builds a local received text message in the group conversation with a random UUID
			// id, so it cannot collide with server ids. It saves the message so it shows in the
			// list, plays the new-message notification, then reloads the list.
			String st4 = getResources().getString(
					R.string.Agreed_to_your_group_chat_application);
			// 加群申请被同意
			EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			msg.setChatType(EMMessage.ChatType.GroupChat);
			msg.setFrom(accepter);
			msg.setTo(groupId);
			msg.setMsgId(UUID.randomUUID().toString());
			msg.addBody(new TextMessageBody(accepter + st4));
			// 保存同意消息
			if (EMChatManager.getInstance() != null) {

				EMChatManager.getInstance().saveMessage(msg);
				if (EMNotifier
						.getInstance(getActivity().getApplicationContext()) != null) {

					// 提醒新消息
					EMNotifier
							.getInstance(
									getActivity()
											.getApplicationContext())
							.notifyOnNewMsg();
				}
			}

			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					refresh();
				}
			});

		}

		@Override
		public void onApplicationDeclined(String groupId, String groupName,
				String decliner, String reason) {
		}

	}

	// 注册一个申请和通知的listener，在获得新的邀请和通知的时候提示新消息
	private class MyContactListener implements EMContactListener {

		@Override
		public void onContactAdded(List<String> usernameList) {
		}

		@Override
		public void onContactDeleted(final List<String> usernameList) {
			// If the open chat screen is with a user who just removed this account, a toast is
			// shown and that screen is closed. The list is reloaded in every case.
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					String st10 = getResources().getString(R.string.have_you_removed);
					// 被删除
					if (ChatActivity.activityInstance != null	&& usernameList != null) {
						if (usernameList.contains(ChatActivity.activityInstance
								.getToChatUsername())) {
							Toast.makeText(mActivity,
									ChatActivity.activityInstance
											.getToChatUsername() + st10, Toast.LENGTH_LONG)
									.show();
							ChatActivity.activityInstance.finish();
						}
					}
					refresh();
				}

			});
		}

		@Override
		public void onContactInvited(String username, String reason) {
			// 接到好友邀请
			InviteMessage msg = new InviteMessage();
			// Invitations are not stored or shown here; notifyNewIviteMessage only plays the
			// new-message notification.
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			msg.setReason(reason);
			Log.d(TAG, username + "请求加你为好友,reason: " + reason);
			msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
			notifyNewIviteMessage(msg);
		}
		@Override
		public void onContactAgreed(String username) {
			// 自己发出去的邀请被同意了
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			Log.d(TAG, username + "同意了你的好友请求");
			msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
			notifyNewIviteMessage(msg);
		}

		@Override
		public void onContactRefused(String username) {
			// 自己发出去的邀请被拒绝了
		
			Log.d(username, username + "拒绝了你的好友请求");
		}
	}

	/**
	 * Translates SDK disconnect codes into MainActivity dialogs and tracks a no-network state in
	 * isNetFlag, which a later onConnected clears.
	 */
	private class MyConnectionListener implements EMConnectionListener {

		@Override
		public void onConnected() {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					if(isNetFlag){
						isNetFlag = false;
					}
				}
			});
		}

		@Override
		public void onDisconnected(final int error) {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					// Code -1023 shows the account-removed dialog and -1014 the conflict dialog.
					// Any other code sets isNetFlag only when the device has no network; a failure
					// of that check is logged.
					if (error == -1023) {
						// 账号被移除
						mActivity.showAccountRemovedDialog();
					}else if(error == -1014){//账号在其他设备登录
						mActivity.showConflictDialog();
					}else {
						try {
							if(!NetUtils.hasNetwork(getActivity())){
								isNetFlag = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}



	private MyContactListener mContactListener;
	private MyConnectionListener mConnectionListener;
	private MyGroupChangeListener mGroupChangeListener;

	/**
	 * The listener objects are kept in fields so onDestroy can remove the same instances. They are
	 * created only when the contact manager instance exists; otherwise only setAppInited runs.
	 */
	private void emgListener(){
		if (mActivity != null && mActivity instanceof MainActivity) {
		}
		if (EMContactManager.getInstance() != null) {
			mContactListener = new MyContactListener();
			mConnectionListener = new MyConnectionListener();
			mGroupChangeListener = new MyGroupChangeListener();
			EMContactManager.getInstance().setContactListener(
					mContactListener);
			EMChatManager.getInstance().addConnectionListener(mConnectionListener);
			EMGroupManager.getInstance().addGroupChangeListener(mGroupChangeListener);
		}
		// 只有注册了广播才能接收到新消息
		if (EMChat.getInstance() != null) {
			EMChat.getInstance().setAppInited();
		}
	}


	/**
	 * 获取未读消息数
	 * @return
	 */
	public int getUnreadMsgCountTotal() {
		// Total unread count across all conversations as reported by the chat SDK.
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}

	/**
	 * 提示新的邀请消息
	 * 
	 * @param msg
	 */
	private void notifyNewIviteMessage(InviteMessage msg) {
		// 提示有新消息
		EMNotifier.getInstance(mActivity.getApplicationContext())
				.notifyOnNewMsg();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removal is gated on mConnectionListener, which is non-null only if emgListener
		// registered the listeners.
		if (mConnectionListener != null && EMContactManager.getInstance() != null) {
			EMContactManager.getInstance().removeContactListener();
			EMChatManager.getInstance().removeConnectionListener(mConnectionListener);
			EMGroupManager.getInstance().removeGroupChangeListener(mGroupChangeListener);
		}
		mIsAdaLoad = false;
		isNetResponse = false;
		mChatDraft = null;
	}
	/**
	 * mVollRece blocks a second pull while one is running: it is cleared here and set back by
	 * messageReadHomeWork after the group reload, or by requestListener when a reply arrives.
	 */
	public void onRefresh() {
		if(mVollRece){
			mVollRece = false;
			conflictIsChangeRefresh();
		}
	}
	@Override
	public void onLoadMore() {
		onStopLoadXListView();
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		// Subtracts the pull header rows; a tap on the header gives a negative index and is
		// ignored.
		int headerViewsCount = message_list.getHeaderViewsCount();
		int newposition = position - headerViewsCount;
		if (newposition >= 0) {
			String st2 = getResources().getString(R.string.Cant_chat_with_yourself);
			try {
				// 进入聊天页面
				EMConversation conversation = mAdapter.getItem(newposition);
				String username = conversation.getUserName();
				if (username != null && TsApplication.getInstance() != null
						&& username.equals(TsApplication.getInstance().getUserName()))
					StaticClass.showToast2(getActivity(), st2);
				else {
					// 进入聊天页面
					Intent intent = new Intent(getActivity(), ChatActivity.class);
					// Group chats pass chatType 2 with the group id; single chats pass only
					// userId, so ChatActivity uses its default chat type. Tapping a conversation
					// with the logged-in user's own name shows a toast instead.
					if (conversation.isGroup()) {
						// it is group chat
						intent.putExtra("chatType", 2);
						intent.putExtra("groupId", username);
					} else {
						// it is single chat
						intent.putExtra("userId", username);
					}
					mActivity.startActivity(intent);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
	}

	/**
	 * If already logged in, any stored chat password is cleared. Otherwise a single background
	 * login starts, and isLoginChat blocks a second one until the first finishes.
	 */
	private void hXSDKisLogin(){
		try {
			if(DemoHXSDKHelper.getInstance().isLogined()){
				//已经登录了，要清除环信账号的密码
				String chatUser = PrefUtil.getChatPass(getActivity());
				if(!TextUtils.isEmpty(chatUser)){
					PrefUtil.clearChat(getActivity());
				}
			}else{
				//没有登录环信账号，则登录
				if(!isLoginChat){
					isLoginChat = true;
					loginChat();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**登录环信聊天*/
	private void loginChat() {
		// The login runs on its own thread, so its success and error callbacks also run off the UI
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				loginHuanXinUnlogin();
			}
		}).start();
	}
	/**
	 * 登陆环信聊天
	 */
	private void loginHuanXinUnlogin() {
		if(mEaseNo==null){
			mEaseNo = PrefUtil.getChatNum(getActivity());
		}
		if(mEasePassword==null){
			mEasePassword = PrefUtil.getChatPass(getActivity());
		}
		// With missing credentials no login is attempted and the guard is cleared, so the next
		// onResume tries again.
		if(!TextUtils.isEmpty(mEaseNo) && !TextUtils.isEmpty(mEasePassword)){
			EMChatManager.getInstance().login(mEaseNo, mEasePassword, new EMCallBack() {//回调
				@Override
				public void onSuccess() {
					UmengStatistics.UmengParam(getActivity(),"result","login_huanxin","true");
					try {
						// After login, groups and conversations are loaded locally and groups
						// fetched from the server before the stored credentials are cleared. A
						// failure in these steps is logged and the guard is still released.
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
						EMGroupManager.getInstance().getGroupsFromServer();
						PrefUtil.clearChat(getActivity());
					} catch (Exception e) {
						e.printStackTrace();
					}

					isLoginChat = false;
				}

				@Override
				public void onProgress(int progress, String status) {


				}

				@Override
				public void onError(int code, String message) {
					// The failure is logged to analytics, and clearing the guard allows a retry on
					// the next onResume.
					UmengStatistics.UmengParam(getActivity(),"result","login_huanxin","false");
					isLoginChat = false;
				}
			});
		}else{
			isLoginChat = false;
		}
	}
	

	/**
	 * 延时刷新会话列表
	 */
	private void conflictIsChange(){
		// Waits 500 ms on a worker thread, then posts message 0 to isSelHandler only if the
		// fragment is still visible and MainActivity reports no conflict.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				MainActivity mainActivity = mActivity;
				if(mainActivity!=null&&!hidden){
					if(!mainActivity.isConflict){
						Message obtainMsg = Message.obtain();
						obtainMsg.what = 0;
						isSelHandler.sendMessage(obtainMsg);
					}
				}
			}
		}).start();
	}

	/**
	 * Created during field initialisation, so it uses the looper of the thread that constructs the
	 * fragment. Worker threads post here to reach that thread.
	 */
	private Handler isSelHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					MainActivity mainAc = mActivity;
					// The refresh animation is stopped and pull-to-refresh re-armed only when the
					// account has not been removed; the list is reloaded either way.
					if(mainAc!=null&&!mainAc.isCurrentAccountRemoved ){
						messageReadHomeWork();
					}
					refresh();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/**用来装草稿的Map*/
	private Map<String, String> mChatDraft = TsApplication.applicationContext.getmChatDraft();

	/**
	 * 刷新的时候，重新拉取所有群的信息
	 */
	private void conflictIsChangeRefresh(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				getConcetionRest();
			}
		}).start();
	}
	/**
	 * 重新拉取群列表
	 */
	private void getConcetionRest() {
		// Runs on a worker thread. Each local group is fetched from the server and written back
		// locally; one group's failure is logged and the loop continues. A reload is then posted
		// under the same visibility and conflict checks as conflictIsChange.
		List<EMGroup> groups = EMGroupManager.getInstance().getAllGroups();
		if(groups!=null){
			for (EMGroup emGroup : groups) {
				String idGr = emGroup.getGroupId();
				EMGroup groupGr;
				try {
					groupGr = EMGroupManager.getInstance().getGroupFromServer(idGr);
					EMGroupManager.getInstance().createOrUpdateLocalGroup(groupGr);
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
			MainActivity mainActivity = mActivity;
			if(mainActivity!=null&&!hidden){
				if(!mainActivity.isConflict){
					Message obtainMsg = Message.obtain();
					obtainMsg.what = 0;
					isSelHandler.sendMessage(obtainMsg);
				}
			}
		}
	}

	/**
	 * 请求需要隐藏的群聊id
	 */
	private void volleyGroupIdsClose() {
		// Posts m=hideGroupId to the hd_group endpoint with the shared timeout and retry settings,
		// tagged with GroupIdsClose so requestListener stores the reply.
		RequestMap params = new RequestMapChild(mActivity);
		params.put("m","hideGroupId");
		if(rmInstance==null){
			rmInstance = RequestManager.getInstance();
		}
		rmInstance.post(ConstulInfo.URL_API + "hd_group",params,requestListener,false,ConstulInfo.TIMEOUTCOUNT,ConstulInfo.RETRYTIMES,GroupIdsClose);
	}
	private int mPosition;
	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		PrefUtil.getBooleanPref(getActivity(), "messageItemLongClick", true);
		// Stores the raw list position, header rows included; the popup callback converts it to an
		// adapter index later.
		mPosition = position;
		showReportPopu(getActivity()); //弹出删除按钮
		return true;
	}

	/**显示删除按钮*/
	private void showReportPopu(Context context){
		// Two popup items with ids "0" and "1". Position 0 deletes the conversation and its
		// messages; position 1 deletes it but keeps the messages.
		String[] names = new String[]{getResources().getString(R.string.group_detail_clean_take),getResources().getString(R.string.mmath_delete)};
		List<PopuItemBean> popuItemBeans = new ArrayList<PopuItemBean>();
		for (int i = 0; i < names.length; i++) {
			popuItemBeans.add(new PopuItemBean(i+"", names[i]));
		}
		NormalManagerPopu normalManagerPopu =new NormalManagerPopu(context, "",popuItemBeans, new IListener() {
			@Override
			public void onItemClicked(PopuItemBean itemBean, int position) {
				boolean deleteMessage = false;
				switch (position) {
				case 0:
					deleteMessage = true;
					break;
				case 1:
					deleteMessage = false;
					break;
				default:
					break;
				}
				try {
					if(mAdapter != null){
				     	// Subtracts 1 from the stored list position to get the adapter index.
				     	// Example: a long-press at list position 3 deletes adapter item 2. Any
				     	// failure, including a bad index, is caught and logged.
				     	EMConversation tobeDeleteCons = mAdapter.getItem(mPosition - 1);
						String username = tobeDeleteCons.getUserName();
						mChatDraft.remove(username);
						EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(),deleteMessage);
						mAdapter.remove(tobeDeleteCons);
						mAdapter.notifyDataSetChanged();
						if (mActivity != null) {
							mActivity.visibilityMsgPoint();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		normalManagerPopu.show();
	}

	/**
	 * Shared by the ad and hidden-group-id requests. Checks run in order: remote-login logout,
	 * grade upgrade, token expiry, forced logout, then disabled account. Each match returns early
	 * and skips resetting mVollRece; a non-JSON reply only shows the network error.
	 */
	private RequestListener requestListener = new RequestListener() {
		@Override
		public void onSuccess(String returnJson, Map<String, String> returnHeadMap,
				final String url, int net) {


			if (isNetResponse) {
				onStopLoadXListView();
				JsonValidator jsonVal = new JsonValidator();
				boolean isJson = jsonVal.validate(returnJson);
				Gson gson = new Gson();
				if (isJson) {
					pushAction pushActionBean = null;
					try {
						pushActionBean = gson.fromJson(returnJson, pushAction.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
					/*因为“非法异地登录”而强制下线*/
					if (pushActionBean != null) {
						String error = pushActionBean.getError();
						String pushcode = pushActionBean.getPushcode();
						// A "notlogin" error with pushcode "division" shows MainActivity's exit
						// dialog with the server's message text.
						if ("notlogin".equals(error)
								&& "division".equals(pushcode)) {
							if (mActivity != null) {
								mActivity.showExitDialog(pushActionBean.getMsg()); //非法异地登录
							}
							return;
						}
					}
					if(ReqUiifQu.isGradeUping(returnJson,mActivity)){//年级升级
						return;
					}
					if(isGradeUp(returnJson)){ //token过期
						if (mActivity != null) {
			 				mActivity.showConflictDialog(1);
						}
						return;
					}else if(isConflig(returnJson)==1){ //被强制下线
						if (mActivity != null) {
							mActivity.showConflictDialog();
						}
						return;
					}else if(isConflig(returnJson)==2){ //禁用
						if (mActivity != null) {
							mActivity.showAccountRemovedDialog();
						}
						return;
					}
					try {
						// Only the hidden-group-id reply is stored, as the raw JSON string; other
						// tagged replies are not saved here.
						if (net == GroupIdsClose) {
							PrefUtil.saveChatIds(getActivity(), returnJson);
						}
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					messageFail();
				}
				mVollRece = true;
			}

		}
		@Override
		public void onError(final String errorMsg, final String url, int net) {
			// On a network error only the pull-to-refresh guard is re-armed; the refresh animation
			// is not stopped here.
			mVollRece = true;

		}

		@Override
		public void onRequest() {

		}
	};
}
