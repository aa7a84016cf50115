/*
 * Handles callbacks from the XGPushBaseReceiver push SDK; every callback except onTextMessage only
 * logs. onTextMessage parses the message body into a PushModel with pullJson and branches on its
 * action: most actions go to showNotification, which picks a target Intent and a notification id
 * per action, while mx_push_msg uses the custom-layout showNotification2 and new_groupName_msg
 * only refreshes an open chat title. Several actions also pass the raw body to the application's
 * Handler. The fields app and user are set at the start of onTextMessage and read by
 * showNotification and the intent helpers, so those helpers depend on it running first.
 */
package com.belneren.mexueteacher.util.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.message.HistoryNoticeActivity;
import com.belneren.mexueteacher.activity.webview.CommonWebViewActivity;
import com.belneren.mexueteacher.activity.welcome.WelCome;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.main.MainActivity;
import com.belneren.mexueteacher.model.messsage.PushModel;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.receiver.NotificationBroadcastReceiver;
import com.belneren.mexueteacher.util.MixpanelUtil;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.util.UmengStatistics;
import com.belneren.mexueteacher.util.UrlPatch;
import com.belneren.mexueteacher.util.VersionUtil;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomPushReceiver extends XGPushBaseReceiver {
	
	/**
	 * Labels passed to MixpanelUtil.Mixpanellaunch and UmengStatistics.UmengParam as the launch
	 * source, one per notification kind.
	 */
	private final String MIXPANEL_ORDINARY = "普通";
	
	private final String MIXPANEL_NOTICE = "公告";
	
	private final String MIXPANEL_ACTIVE = "活动";
	
	private final String MIXPANEL_SENDFLOWER = "送花";
	
    private static final String TAG = "CustomPushReceiver";
    
    /**
     * Fixed notification ids, also used as PendingIntent request codes, so a newer notification of
     * the same kind replaces the older one instead of stacking.
     */
    private static final int NOTICE_MESSAGE = 11;// 通知消息
	
	private static final int PUSH_NOTICE = 13;// 公告
	
	private static final int PUSH_ACTIVE = 14;// 活动
	
	private static final int PUSH_SENDFLOWER = 15; // 送花提醒
    
    /**
     * Recreated from the context on every onTextMessage; showNotification reads its user type, id,
     * token, term and school.
     */
    private UserInformation user;

    /**
     * Built lazily on the first message and reused for later messages handled by this receiver
     * instance.
     */
    private PowerManager.WakeLock mPowerWakeLock;
    
    /**
     * Taken from the context on every onTextMessage; the null checks in showNotification and the
     * intent helpers are false only if no message has set it yet.
     */
    private TsApplication app;
    
	/**
	 * Shows text as a toast through StaticClass.showToast2.
	 */
	private void show(Context context, String text) {
    	
    	StaticClass.showToast2(context, text);
    }
    
    @Override
    public void onDeleteTagResult(Context arg0, int arg1, String arg2) {
        Log.v(TAG, "onDeleteTagResult");
    }
    
    @Override
    public void onNotifactionClickedResult(Context arg0, XGPushClickedResult arg1) {
    	Log.v(TAG, "onNotifactionClickedResult");
    }
    
    @Override
    public void onNotifactionShowedResult(Context arg0, XGPushShowedResult arg1) {
        Log.v(TAG, "onNotifactionShowedResult");
    }
    
    @Override
    public void onRegisterResult(Context arg0, int arg1,
            XGPushRegisterResult arg2) {
    	Log.v(TAG, "onRegisterResult");
    }
    
    @Override
    public void onSetTagResult(Context arg0, int arg1, String arg2) {
    	Log.v(TAG, "onSetTagResult");
    }
    
    /**
     * Entry point for pass-through text pushes; the routing depends on the action field parsed
     * from the message content, not on the title or the custom key-values.
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
    	Log.v(TAG, "onTextMessage");

    	// Both are needed below: context for the application, the user and system services, and
    	// message for the JSON body.
    	if (context == null || message == null) {
    		return;
    	}
    	
    	// Must be set before any showNotification call, because that method and the intent helpers
    	// read app and user instead of taking them as parameters.
    	app = (TsApplication) context.getApplicationContext();
    	user = new UserInformation(context);
    	// 获取消息内容
        String msg = "收到消息:" + message.toString();
        
        String content = message.getContent();
        
        String title = message.getTitle();
        
        Log.v("XGPush", "content:"+content+",title:"+title);
        
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        
        Log.v("XGPush", "msg:"+msg+",customContent:"+customContent);
        
        // The custom key-values are parsed only so that a "key" entry can be logged; nothing here
        // affects routing, and a parse failure is just printed.
        if (customContent != null && customContent.length() > 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // key为前台配置的key
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.v("XGPush", "value:"+value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        // pullJson returns null for empty content, and a body that is not a JSON object yields a
        // model with no action, so both cases stop here without a notification.
        PushModel pushModel = pullJson(content);
        if (pushModel == null || pushModel.getAction() == null) {
        	return;
        }
        // For this action showNotification matches none of its branches, so the notification opens
        // the empty Intent created there and is posted with id 0. The raw JSON is then sent as
        // what=1 to the application Handler.
        if(!("".equals(pushModel.getAction()))&&pushModel.getAction().equals("new_homework_msg")){
        	if(pushModel!=null){
        		showNotification(context, pushModel.getAction(), pushModel.getInfo_title(),pushModel.getInfo_content(),pushModel);
        	}
        	// what=1 with the raw body as obj is the message used by the homework, inform, notice
        	// and activity branches.
        	Message msg1 = new Message();
        	msg1.obj = content;
        	msg1.what = 1;
        	app.getHandler().sendMessage(msg1);
        }else if (!("".equals(pushModel.getAction()))&&pushModel.getAction().equals("new_inform_msg")) {
        	if(pushModel!=null){
        		showNotification(context, pushModel.getAction(), pushModel.getInfo_title(),pushModel.getInfo_content(),pushModel);
        	}
        	Message msg1 = new Message();
        	msg1.obj = content;
        	msg1.what = 1;
        	app.getHandler().sendMessage(msg1);
		}else if (!("".equals(pushModel.getAction()))&&pushModel.getAction().equals("new_groupName_msg")) { // 更新群名称
			
			// Group-name changes post no notification; an open chat screen refreshes its title,
			// and what=2 with no payload goes to the application Handler.
			ChatActivity chat = ChatActivity.activityInstance;
		    if (chat != null) {
		    	chat.onResumeNameTitle();
		    }
			
			// Message.obtain takes a pooled instance; the other branches construct a new Message,
			// which the Handler accepts the same way.
			Message msg1 = Message.obtain();
			msg1.what = 2;
			app.getHandler().sendMessage(msg1);
		}else if (!("".equals(pushModel.getAction()))&&pushModel.getAction().equals("mx_push_notice_msg")) { // 公告
			if(pushModel!=null){
        		showNotification(context, pushModel.getAction(), pushModel.getInfo_title(),pushModel.getInfo_content(),pushModel);
        	}
        	Message msg1 = new Message();
        	msg1.obj = content;
        	msg1.what = 1;
        	app.getHandler().sendMessage(msg1);
		}else if (!("".equals(pushModel.getAction()))&&pushModel.getAction().equals("mx_push_msg")) { // 普通推送
			// Plain pushes use the custom RemoteViews layout in showNotification2; null title or
			// content become empty strings so the layout's text views are set to "" rather than
			// null.
			if(pushModel!=null){
				
				String title2 = pushModel.getInfo_title();
				String data2 = pushModel.getInfo_content();
				
				if (title2 == null) {
					title2 = "";
				}
				
				if (data2 == null) {
					data2 = "";
				}
        		showNotification2(context, title2, data2);
        	}
		}else if (!("".equals(pushModel.getAction()))&&pushModel.getAction().equals("mx_push_active_msg")) { // 活动
			if(pushModel!=null){
        		showNotification(context, pushModel.getAction(), pushModel.getInfo_title(),pushModel.getInfo_content(),pushModel);
        	}
        	Message msg1 = new Message();
        	msg1.obj = content;
        	msg1.what = 1;
        	app.getHandler().sendMessage(msg1);
		}
        else if (!("".equals(pushModel.getAction()))&&pushModel.getAction().equals("mx_sendflower_msg")){ // 送花消息
        	if(pushModel!=null){
        		showNotification(context, pushModel.getAction(), pushModel.getInfo_title(),pushModel.getInfo_content(),pushModel);
        	}
		}else if (!("".equals(pushModel.getAction()))&&pushModel.getAction().equals("mx_send_gold")){
			//阅读金豆消息推送
			if(pushModel!=null){
        		showNotification(context, pushModel.getAction(), pushModel.getInfo_title(),pushModel.getInfo_content(),pushModel);
        	}
		}
        else if(pushModel!=null&&"mx_community_msg".equals(pushModel.getAction())){//家园社区直接跳社区
        	showNotification(context, pushModel.getAction(), pushModel.getInfo_title(),pushModel.getInfo_content(),pushModel);
        }
        else if(pushModel!=null&&"mx_opera_msg".equals(pushModel.getAction())){//活动
        	showNotification(context, pushModel.getAction(), pushModel.getInfo_title(),pushModel.getInfo_content(),pushModel);
        }
        else if (!("".equals(pushModel.getAction()))&&pushModel.getAction().equals("mx_subscribe_msg")){//家校通
        	if(pushModel!=null){
        		showNotification(context, pushModel.getAction(), pushModel.getInfo_title(),pushModel.getInfo_content(),pushModel);
        	}
		}
        else if (!("".equals(pushModel.getAction()))&&pushModel.getAction().equals("new_activity_msg")){//协助
        	showNotification(context, pushModel.getAction(), pushModel.getInfo_title(),pushModel.getInfo_content(),pushModel);
        }else if(pushModel!=null) {
            showNotification(context, pushModel.getAction(), pushModel.getInfo_title(),pushModel.getInfo_content(),pushModel);
        }

        // PowerManager.FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when
        // acquired, and ON_AFTER_RELEASE keeps it lit for a short while after the immediate
        // release below.
        if (mPowerWakeLock == null) {
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            mPowerWakeLock = pm.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK
                            | PowerManager.ACQUIRE_CAUSES_WAKEUP
                            | PowerManager.ON_AFTER_RELEASE, "mWakeLockTag");
        }
        // Acquire and release are paired right away, so the lock is never left held; any failure,
        // such as a missing permission, is only printed.
        try {
            mPowerWakeLock.acquire();
            mPowerWakeLock.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    	Log.v(TAG, "onUnregisterResult");
    }
          
    /**
     * Picks a target Intent and a notification id for the action, records launch analytics for
     * some actions, and posts a notification whose tap opens an Activity. The community group
     * instead opens a broadcast to NotificationBroadcastReceiver. Some branches return without
     * posting anything.
     */
    @SuppressLint("NewApi")
	/**
     * 点击通知栏推送消息  showNotification
     * @param context
     * @param action
     * @param title
     * @param content
     */
    private void showNotification(Context context,String action, String title, String content,PushModel pushModel) {
    	// Html.fromHtml strips markup from the server text. An empty result falls back to a fixed
    	// title, so the notification never has a blank heading.
    	String noti_title = Html.fromHtml(title == null ? "" : title).toString();
		if(TextUtils.isEmpty(noti_title)){
			noti_title = "素质教育平台";
		}
		String noti_content = Html.fromHtml(content == null ? "" : content).toString();
		// noti_title2 is computed the same way as noti_title and is the title passed to
		// setLatestEventInfo for the expanded view.
		String noti_title2 = Html.fromHtml(title == null ? "" : title).toString();
		if(TextUtils.isEmpty(noti_title2)){
			noti_title2 = "素质教育平台";
		}
		// The NotificationManager is cached in a static field of TsApplication and shared with
		// showNotification2.
		if(TsApplication.notificationManager == null){
			TsApplication.notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Notification notification = null;
		// The ticker text is the title alone when content is empty, otherwise "title:content"; for
		// example, title A and content B give "A:B".
		if(TextUtils.isEmpty(content)){
			notification = new Notification(R.drawable.app_icon, noti_title, System.currentTimeMillis());
		}else{
			notification = new Notification(R.drawable.app_icon, noti_title+":"+noti_content, System.currentTimeMillis());
		}
		
		// FLAG_AUTO_CANCEL removes the notification once it is tapped; the defaults add the system
		// light and sound.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND;
        // Stays an empty, non-null Intent with id 0 when no branch below replaces it, for example
        // for non-teacher users on the notice or subscribe actions, so a notification is still
        // posted in those cases.
        Intent notificationIntent = new Intent();
        int noticeNum = 0;
        if(!("".equals(action))&&action.equals("new_inform_msg")){
        	noticeNum = NOTICE_MESSAGE;
        	MixpanelUtil.Mixpanellaunch(context, MIXPANEL_ORDINARY);
        	UmengStatistics.UmengParam(context, "from","launch",MIXPANEL_ORDINARY);
        	if(app!=null){
        		// A non-null current activity is taken to mean the app's UI is running, so the
        		// notice history opens directly; otherwise the welcome screen starts first, with
        		// the same "type" extra.
        		String strActivity = app.getCurrentActivity();
        		if(strActivity!=null){
        			notificationIntent.setClass(context, HistoryNoticeActivity.class);
        			notificationIntent.putExtra("type", "inform");
        		}else{
        			notificationIntent.setClass(context, WelCome.class);
        			notificationIntent.putExtra("type", "inform");
        		}
        	}else{
        		notificationIntent.setClass(context, WelCome.class);
        		notificationIntent.putExtra("type", "inform");
        	}
        } else if (!("".equals(action)) && action.equals("mx_push_notice_msg")) { // 公告
        	noticeNum = PUSH_NOTICE;
        	MixpanelUtil.Mixpanellaunch(context, MIXPANEL_NOTICE);
        	UmengStatistics.UmengParam(context, "from","launch",MIXPANEL_NOTICE);
        	// Only teacher accounts get a target. MainActivity.instance being non-null decides
        	// between opening the main screen and going through the welcome screen.
        	if (user.getUserType().equals("teacher")) {
				if(app!=null){
	        		MainActivity strActivity = MainActivity.instance;
	        		if(strActivity!=null){
	        			notificationIntent = new Intent(context,MainActivity.class);
	        		}else{
	        			notificationIntent = new Intent(context, WelCome.class);
	        		}
	        	}else{
	        		notificationIntent = new Intent(context, WelCome.class);
	        	}
        		
        		notificationIntent.putExtra("type", "push_notice");
			}
		}else if (!("".equals(action)) && action.equals("mx_push_active_msg")) { // 活动
        	noticeNum = PUSH_ACTIVE;
			if (user.getUserType().equals("teacher")) {
	        	MixpanelUtil.Mixpanellaunch(context, MIXPANEL_ACTIVE);
	        	UmengStatistics.UmengParam(context, "from","launch",MIXPANEL_ACTIVE);
				if(app!=null){
					MainActivity strActivity = MainActivity.instance;
	        		if(strActivity!=null){
	        			notificationIntent = new Intent(context,MainActivity.class);
	        		}else{
	        			notificationIntent = new Intent(context, WelCome.class);
	        		}
	        	}else{
	        		notificationIntent = new Intent(context, WelCome.class);
	        	}
			}
		}else if (!("".equals(action)) && action.equals("mx_sendflower_msg")) { // 送花
			// The flower id comes from a counter kept in TsApplication and is bumped on every
			// flower push, so ids run 1, 2, 3 and each flower notification stacks instead of
			// replacing the last. The counter is incremented even when the branch later returns
			// early or the user is not a teacher.
			noticeNum = TsApplication.getInstance().getmFlowerNum() + 1;
			TsApplication.getInstance().setmFlowerNum(noticeNum);
			if (user.getUserType().equals("teacher")) {
	        	MixpanelUtil.Mixpanellaunch(context, MIXPANEL_SENDFLOWER);
	        	UmengStatistics.UmengParam(context, "from","launch",MIXPANEL_SENDFLOWER);
	        	if(app!=null){
	        		MainActivity strActivity = MainActivity.instance;
	        		if(strActivity!=null){
	        			
	        			// The page comes from stored preferences: sendFlowerPushUrl first, then
	        			// myIntegralUrl. If both are empty the method returns and no notification
	        			// is shown.
	        			String sendFlowerPushUrl = PrefUtil.getStringPref(context, "sendFlowerPushUrl");
                		String myIntegralText = PrefUtil.getStringPref(context, "myIntegralText");
                		
                		if(TextUtils.isEmpty(sendFlowerPushUrl)){
                			sendFlowerPushUrl = PrefUtil.getStringPref(context, "myIntegralUrl");
                		}
                		
                		// The web view gets the URL, a page title from myIntegralText and a
                		// title-style flag.
                		if(TextUtils.isEmpty(sendFlowerPushUrl)){
                			return;
                		}else {
                			notificationIntent = new Intent(context, CommonWebViewActivity.class);
                			notificationIntent.putExtra("PARAMETER_URL", sendFlowerPushUrl);
                			notificationIntent.putExtra("PARAMETER_TITLE", myIntegralText);
                			notificationIntent.putExtra("PARAMETER_TITLE_TYPE", "PARAMETER_BASE_WEB_VIEW_TITLE");
                		}
	        		}else{
	        			notificationIntent = new Intent(context, WelCome.class);
	        		}
	        	}else{
	        		notificationIntent = new Intent(context, WelCome.class);
	        	}
	        	// Added to whichever Intent was chosen, including the web-view one.
	        	notificationIntent.putExtra("type", "push_sendflower");
			}
        }else if (!("".equals(action)) && action.equals("mx_send_gold")) { // 阅读通知
			//阅读跳转
        	
        	if(app!=null){
        		// There is no user-type check here. With the main screen alive, the stored
        		// goldIntegralDetailUrl opens in the web view, and an empty value returns without
        		// posting. Otherwise the welcome screen opens.
        		MainActivity strActivity = MainActivity.instance;
        		if(strActivity!=null){
        			
        			String sendFlowerPushUrl = PrefUtil.getStringPref(context, "goldIntegralDetailUrl");
        			if(TextUtils.isEmpty(sendFlowerPushUrl)){
            			return;
            		}else {
            			notificationIntent = new Intent(context, CommonWebViewActivity.class);
            			notificationIntent.putExtra("PARAMETER_URL", sendFlowerPushUrl);
            		}
        			
	        	}else{
	        		notificationIntent = new Intent(context, WelCome.class);
	        	}
        	}else{
        		notificationIntent = new Intent(context, WelCome.class);
        	}
        	notificationIntent.putExtra("type", "push_mmath");
			
			
		}else if("mx_opera_msg".equals(action)){
			// pushModel is always non-null here because onTextMessage returns early when it is
			// null.
			notificationIntent = getNotificationIntentOpera(context,pushModel);
		}else if("mx_subscribe_msg".equals(action)){
			if (user.getUserType().equals("teacher")) {
				if(app!=null){
					MainActivity strActivity = MainActivity.instance;
					if(strActivity!=null){
						notificationIntent = new Intent(context,MainActivity.class);
						notificationIntent.putExtra("mx_subscribe_msg", true);
						// The user id is appended with "&", so albumUrl is expected to already
						// hold a query string; for example "…/album?a=1" becomes
						// "…/album?a=1&userId=42".
						notificationIntent.putExtra("albumUrl", pushModel.getAlbumUrl()+"&userId="+user.getUserId());
					}else {
						notificationIntent = new Intent(context, WelCome.class);
					}
				}else{
					notificationIntent = new Intent(context, WelCome.class);
				}
			}
		}else if("new_activity_msg".equals(action)){//协助网页活动
			
			if (user.getUserType().equals("teacher")) {
				if(app!=null){
					MainActivity strActivity = MainActivity.instance;
					if(strActivity!=null){
						notificationIntent = new Intent(context,CommonWebViewActivity.class);
						// Appends the user's identity, session token, term, school, version names
						// and platform as query parameters after wisdomTeamBuiltUrl, again
						// assuming the base already has a "?".
						StringBuffer buffer = new StringBuffer();
						buffer.append(pushModel.getWisdomTeamBuiltUrl())
							  .append("&userId=")
			                  .append(user.getUserId())
			                  .append("&token=")
			                  .append(user.getToken())
			                  .append("&termId=")
			                  .append(user.getTermId())
			                  .append("&schoolId=")
			                  .append(user.getSchoolId())
			                  .append("&userType=")
			                  .append("teacher")
			                  .append("&version=")
			                  .append(VersionUtil.getVersionName(context))
			                  .append("&appVersion=")
			                  .append(Utils.getPagckVersion(TsApplication.getAppInstance().getApplicationContext()))
			                  .append("&phoneType=")
			                  .append("android");
	
						String builtUrl = pushModel.getWisdomTeamBuiltUrl();
						// 只有本应用自己的服务器才带上用户身份
						notificationIntent.putExtra("PARAMETER_URL",TextUtils.isEmpty(builtUrl) || !UrlUtil.isMexueHost(builtUrl) ? builtUrl : buffer.toString());
					}else {
						notificationIntent = new Intent(context, WelCome.class);
					}
				}else{
					notificationIntent = new Intent(context, WelCome.class);
				}
			}
			
		}else if("mx_community_msg".equals(action)||"mx_integral_msg".equals(action)
				||"mx_url_msg".equals(action)||"mx_activity_msg".equals(action)||
				"mx_start_msg".equals(action)||"mx_cms_msg".equals(action)){//家园社区
        	   // These six actions open a broadcast instead of an Activity, carrying the action,
        	   // URL and push entity id for NotificationBroadcastReceiver to handle.
        	   Intent notificationIntent1 = new Intent(context,NotificationBroadcastReceiver.class);
        	   notificationIntent1.putExtra("push_action",action);
        	   notificationIntent1.putExtra("push_url",pushModel.getUrl());
        	   notificationIntent1.putExtra("push_id",pushModel.getPushEntityId());
			   // nextInt(80000) returns 0 to 79999, so ids fall in 2000 to 81999. That keeps them
			   // away from the fixed small ids and lets each such push stack as its own
			   // notification, unless two random ids collide.
			   int notifyId = new Random().nextInt(80000) + 2000;
			   PendingIntent contentItent = PendingIntent.getBroadcast(context, notifyId,notificationIntent1,PendingIntent.FLAG_CANCEL_CURRENT);
			  if(null!=notification){
					notification.setLatestEventInfo(context, noti_title2, noti_content, contentItent);
				}
				if(TsApplication.notificationManager != null){
					TsApplication.notificationManager.notify(notifyId, notification);
				}
			// Returns so that the Activity-based posting below does not run for these actions.
			return;
		}

        if(null!=notificationIntent){
		  // 建立通知  
		  notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
		  Intent.FLAG_ACTIVITY_NEW_TASK);
		  // noticeNum is both the request code and the notification id. With FLAG_CANCEL_CURRENT,
		  // a new push of the same kind cancels the older PendingIntent, so its fresh extras are
		  // used.
		  PendingIntent contentItent = PendingIntent.getActivity(context, noticeNum,notificationIntent,PendingIntent.FLAG_CANCEL_CURRENT);
		  Log.v("", "showNotification");
		  if(null!=notification){
					notification.setLatestEventInfo(context, noti_title2, noti_content, contentItent);
				}
				if(TsApplication.notificationManager != null){
					TsApplication.notificationManager.notify(noticeNum, notification);
				}
		  
        }
           	   
    }

    /**
     * Posts plain pushes with the custom notification_view layout, showing the icon, title,
     * content and the current time as HH:mm. A tap opens MainActivity with whictToMain=1.
     */
    @SuppressLint("NewApi")
    /**
     * 点击通知栏推送消息  showNotification2
     * @param context
     * @param title
     * @param content
     */
	private void showNotification2(Context context, String title, String content){
    	
    	if(TsApplication.notificationManager == null){
			TsApplication.notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		
		RemoteViews view_custom = new RemoteViews(context.getPackageName(), R.layout.notification_view); 
		view_custom.setImageViewResource(R.id.notification_view_icon, R.drawable.app_icon);
		view_custom.setTextViewText(R.id.notification_view_title, title);
		view_custom.setTextViewText(R.id.notification_view_content, content);
		
		long currentTime = System.currentTimeMillis();
		// HH:mm gives a 24-hour clock; a push arriving at 3:07 pm shows "15:07".
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date date = new Date(currentTime);
		view_custom.setTextViewText(R.id.notification_view_time, formatter.format(date));
		
		
        Intent notificationIntent = new Intent();
        MixpanelUtil.Mixpanellaunch(context, MIXPANEL_ORDINARY);
        UmengStatistics.UmengParam(context, "from","launch",MIXPANEL_ORDINARY);
        notificationIntent.setClass(context, MainActivity.class);
        notificationIntent.putExtra("whictToMain", 1);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
				  Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 and notification id 0 mean each plain push replaces the previous one. It
		// also shares id 0 with notifications from showNotification that fall back to the empty
		// Intent.
		PendingIntent contentItent = PendingIntent.getActivity(context, 0,notificationIntent,PendingIntent.FLAG_CANCEL_CURRENT);
		  
		  
		// The builder supplies the collapsed custom view, the tap target and the ticker; flags and
		// defaults are then set on the built Notification the same way as in showNotification.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setContent(view_custom)
		.setContentIntent(contentItent)
		.setWhen(System.currentTimeMillis())
		.setTicker(title)
		.setPriority(Notification.PRIORITY_DEFAULT)
		.setOngoing(false)
		.setSmallIcon(R.drawable.app_icon);
		Notification notify = mBuilder.build();
		notify.flags |= Notification.FLAG_AUTO_CANCEL;
		notify.flags |= Notification.FLAG_SHOW_LIGHTS;
		notify.defaults = Notification.DEFAULT_LIGHTS;
		notify.defaults |= Notification.DEFAULT_SOUND;
		
		// The same custom view also becomes the expanded layout, but only when SDK_INT is above
		// 16.
		if(Build.VERSION.SDK_INT>16){
			notify.bigContentView = view_custom;
		}
		
		TsApplication.notificationManager.notify(0, notify);
	}
    
	/**
	 * Copies the known keys from the push body into a new PushModel; absent keys stay unset. It
	 * returns null only for null or empty input.
	 */
	private PushModel pullJson(String result) {
		
		if(result!=null && result.length()>0){
			
			PushModel data = new PushModel();
			
			try {
				
				JSONObject obj = new JSONObject(result);
				
				if(obj.has("action")){
					data.setAction(obj.getString("action"));
				}
				
				if(obj.has("title")){
					data.setInfo_title(obj.getString("title"));
				}
				
				// "content" fills both info_content and chat_content. The later "info_content" and
				// "info_title" keys override the earlier "content" and "title", so
				// {"title":"A","info_title":"B"} yields the title B.
				if(obj.has("content")){
					data.setInfo_content(obj.getString("content"));
				}
				
				if(obj.has("chatType")){
					data.setChatType(obj.getString("chatType"));
				}
				
				if(obj.has("conversationId")){
					data.setConversationId(obj.getString("conversationId"));
				}
				
				if(obj.has("recId")){
					data.setRecId(obj.getString("recId"));
				}
				
				if(obj.has("senderId")){
					data.setSenderId(obj.getString("senderId"));
				}
				
				if(obj.has("senderName")){
					data.setSenderName(obj.getString("senderName"));
				}
				
				if(obj.has("content")){
					data.setChat_content(obj.getString("content"));
				}
				
				if(obj.has("className")){
					data.setClassName(obj.getString("className"));
				}
				
				if(obj.has("info_content")){
					data.setInfo_content(obj.getString("info_content"));
				}
				
				if(obj.has("info_title")){
					data.setInfo_title(obj.getString("info_title"));
				}
				
				if(obj.has("param")){
					data.setParam(obj.getString("param"));
				}
				if(obj.has("articleType")){
					data.setArticleType(obj.getString("articleType"));
				}
				
				if(obj.has("url")){
					data.setUrl(obj.getString("url"));
				}
				
				
				if(obj.has("pushEntityId")){
					data.setPushEntityId(obj.getString("pushEntityId"));
				}
				
				if(obj.has("albumUrl")){
					data.setAlbumUrl(obj.getString("albumUrl"));
				}
				
				if(obj.has("wisdomTeamBuiltUrl")){
					data.setWisdomTeamBuiltUrl(obj.getString("wisdomTeamBuiltUrl"));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return data;
		}
		return null;
		
	}
	

/**
 * Builds a web-view Intent for the community page: the URL from UrlPatch.getCommunityUrl, with the
 * model's param appended when non-empty, passed through StringUtils.getVersionWebViewUrl. It falls
 * back to the welcome screen when the main screen is not alive, and always sets the integer extra
 * "type".
 */
private Intent getNotificationIntent(Context context,PushModel pushModel){
		
		Intent notificationIntent = null;
		
		if(pushModel==null){
			return null;
		}
		
		if(app!=null){
    		MainActivity strActivity = MainActivity.instance;
    		if(strActivity!=null){
    			notificationIntent = new Intent(context, CommonWebViewActivity.class);
    			String communityUrl = UrlPatch.getCommunityUrl(context);
    			if(!TextUtils.isEmpty(pushModel.getParam())){
    				communityUrl+=pushModel.getParam();
    			}
    			communityUrl = StringUtils.getVersionWebViewUrl(context,communityUrl);
    			notificationIntent.putExtra("PARAMETER_URL", communityUrl);
        	}else{
        		notificationIntent = new Intent(context, WelCome.class);
        	}
    	}else{
    		notificationIntent = new Intent(context, WelCome.class);
    	}
    	
		notificationIntent.putExtra("type",4352);
		
		return notificationIntent;
	}

/**
 * Same path as getNotificationIntent but starts from UrlPatch.getOperaUrl and adds no "type"
 * extra. It returns null only for a null model, which showNotification then skips posting.
 */
private Intent getNotificationIntentOpera(Context context,PushModel pushModel){
	
	Intent notificationIntent = null;
	
	if(pushModel==null){
		return null;
	}
	
	if(app!=null){
		MainActivity strActivity = MainActivity.instance;
		if(strActivity!=null){
			notificationIntent = new Intent(context, CommonWebViewActivity.class);
			String communityUrl = UrlPatch.getOperaUrl(context);
			if(!TextUtils.isEmpty(pushModel.getParam())){
				communityUrl+=pushModel.getParam();
			}
			communityUrl = StringUtils.getVersionWebViewUrl(context,communityUrl);
			notificationIntent.putExtra("PARAMETER_URL", communityUrl);
		}else{
			notificationIntent = new Intent(context, WelCome.class);
		}
	}else{
		notificationIntent = new Intent(context, WelCome.class);
	}
	
	return notificationIntent;
}

}
