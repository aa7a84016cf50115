/*
 * Handles push-library callbacks. Registration, unregistration and tag results are only logged,
 * pass-through text messages become local notifications, and notification taps are forwarded to
 * the application's handler. onTextMessage parses each message's JSON content into a PushItemBean
 * held in static fields, then picks one of two notification styles by the bean's action.
 * showNotification stores the whole bean as the notification's custom content, which a later tap
 * reads back through getCustomContent. Each style installs its builder as the library's default
 * right before adding the notification, so the builder set last remains the default for later
 * notifications.
 */
package com.belneren.mexueteacher.mine.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Message;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.mine.bean.PushItemBean;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;
import com.tencent.android.tpush.XGCustomPushNotificationBuilder;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tpush消息接收类
 */
public class MessageReceiver extends XGPushBaseReceiver {
	public static final  String TAG = MessageReceiver.class.getSimpleName();
	private static final int TYPE_WEB =11;
	private static final int TYPE_MAIN = 13;
	private static final int TYPE_TIP = 14;
	private static final int TYPE_DETAIL = 15;
	private int lastType;
	NotificationManager notificationManager;
	private PowerManager.WakeLock wakeLock;
	private Intent updateIntent = new Intent(
			"com.belneren.mexuey.activity.UPDATE_LISTVIEW");
	int unreadCount = 0;
	SampleApplicationLike app;
	UserInformation userInfo;
	private static String action;
	private static PushItemBean pushItem;

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		// 获取token
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// An error code of zero means success; any other value is logged together with the code.
		if (errorCode == 0) {
			text = message + "注册成功";
			String Token = message.getToken();
			
		} else {
			text = message + "注册失败错误码：" + errorCode;
		}
		Log.d(TAG, text);
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.d(TAG, text);
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d(TAG, text);
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.d(TAG, text);
	}

	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
	}

	// 消息透传
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		String text = "收到消息:" + message.toString();
		userInfo = UserInformation.getInstance();
		// The payload is expected to be JSON whose fields match PushItemBean.
		String json = message.getContent();
		
		Gson mGson =new Gson();
		try {
			// Kept in static fields, so the latest parsed message is shared by every receiver
			// instance.
			pushItem = mGson.fromJson(json, PushItemBean.class);
		} catch (JsonSyntaxException e) {
			// 不是JSON的消息，同空消息一样不处理
			return;
		}
		// Gson yields null for empty content, and that case is skipped just like non-JSON content.
		if (pushItem == null) {
			return;
		}
		action = pushItem.getAction();
		// "mx_push_msg" gets the custom-layout notification with a clock time. Every other action
		// goes through showNotification, which may drop it.
		if("mx_push_msg".equals(action)){
			if (pushItem!=null) {
				String title = pushItem.getInfo_title();
				
				String content = pushItem.getInfo_content();
				// Null title and content become empty strings, because showLocalNotification
				// passes the title straight to Html.fromHtml.
				showLocalNotification(context, null != title ? title : "", null != content ? content : "");
			}
		}else{
			if (pushItem!=null) {
				showNotification(context,pushItem.getAction(),pushItem.getInfo_title(),pushItem.getInfo_content(),pushItem);
			}
		}

	}

	@SuppressWarnings("deprecation")
	private void showNotification(Context mContext,String action,String title,String content,PushItemBean item){
		// An empty title falls back to a fixed platform name, so the notification never shows a
		// blank title.
		if(StringUtils.isEmpty(title))title="综合素质平台";
		
		if("new_groupName_msg".equals(action)){
			// 该类消息不显示通知
		}else{
			XGLocalMessage msg = new XGLocalMessage();
			msg.setTitle(title);
			msg.setContent(content);
			// Round-tripping the bean through JSON turns its fields into a key-value map. The
			// library later returns that map as the custom content string of a tap.
			msg.setCustomContent(new Gson().fromJson(new Gson().toJson(item), HashMap.class));
			XGCustomPushNotificationBuilder mBuilder = new XGCustomPushNotificationBuilder();
			// Uses the alarm ringtone as the sound. Auto-cancel removes the notification once it
			// is tapped.
			mBuilder.setSound(RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_ALARM));
			mBuilder
					.setDefaults(Notification.DEFAULT_VIBRATE)// 设置默认震动
					.setFlags(Notification.FLAG_AUTO_CANCEL);// 设置通知点击取消事件
			XGPushManager.setDefaultNotificationBuilder(mContext, mBuilder);
			XGPushManager.addLocalNotification(mContext, msg);
		}
	}

	private void showLocalNotification(Context context,String title,String content){
		// Strips HTML markup before the empty check, so a title made only of tags also gets the
		// default.
		title = Html.fromHtml(title).toString();
		if(TextUtils.isEmpty(title))title="综合素质平台";
		long timeInMillis = System.currentTimeMillis();
		// Time shown in the custom layout, such as "14:05", taken from the moment the message
		// arrives.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date curDate = new Date(timeInMillis);
		String timeStr = sdf.format(curDate);
		
		XGLocalMessage msg = new XGLocalMessage();
		msg.setTitle(title);
		msg.setContent(content);
		msg.setDate(timeStr);
		
		XGCustomPushNotificationBuilder mBuilder = new XGCustomPushNotificationBuilder();
		
		mBuilder
				.setSound(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM))// 设置声音
				.setDefaults(Notification.DEFAULT_VIBRATE)// 设置默认震动
				.setFlags(Notification.FLAG_AUTO_CANCEL);
		// These ids map the title, text, icon and time into the views of the notification_view
		// layout.
		mBuilder.setLayoutId(R.layout.notification_view);
		mBuilder.setLayoutTextId(R.id.notification_view_content);
		mBuilder.setLayoutTitleId(R.id.notification_view_title);
		mBuilder.setLayoutIconId(R.id.notification_view_icon);
		mBuilder.setLayoutIconDrawableId(R.drawable.app_icon);
		mBuilder.setIcon(R.drawable.app_icon);
		mBuilder.setLayoutTimeId(R.id.notification_view_time);
		mBuilder.setNotificationLargeIcon(R.drawable.app_icon);
		 
		XGPushManager.setDefaultNotificationBuilder(context, mBuilder);
		XGPushManager.addLocalNotification(context, msg);
	}
	
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		// A tap sends the raw custom content as message 1 to the application's static handler.
		// Deletions are ignored.
		if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
			String str = message.getCustomContent();
	    	Message m = new Message();
			m.what = 1;
			m.obj = str;
			SampleApplicationLike.handler.sendMessage(m);
		} else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
		}
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// Only logs an "ID" key when one is present. Malformed JSON is printed and otherwise
		// ignored.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				if (!obj.isNull("ID")) {
					String value = obj.getString("ID");
					Log.d("TPush", "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		Log.e(TAG, message.toString());

	}
}
