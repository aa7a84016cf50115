/*
 * Opens a screen when a push notification is tapped, chosen from the push_action and push_url
 * extras. A web page opens only when the application object and MainActivity's static instance
 * both exist and a URL is present; otherwise the welcome screen starts. Every chosen intent
 * carries type 11 and is started as a new, top-cleared task. Actions not listed here start
 * nothing.
 */
package com.belneren.mexueteacher.mine.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belneren.mexueteacher.util.AppUtils;
import com.belneren.mexueteacher.main.activity.MainActivity;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;
import com.belneren.mexueteacher.web.activity.MeXueWebActivity;
import com.belneren.mexueteacher.welcome.WelComeActivity;
import com.belneren.sdk.utils.UrlUtil;

/**
 * 
 * 推送
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String push_action = intent.getStringExtra("push_action");
		String push_url = intent.getStringExtra("push_url");
		String push_id = intent.getStringExtra("push_id");
		
		SampleApplicationLike app = SampleApplicationLike.getInstance();
		Intent mIntent = null;
		
		switch (push_action) {
		case "mx_url_msg":
		case "mx_activity_msg":
			if(app!=null){
				if(MainActivity.instance!=null){
					// The web page opens only when a URL is given; an empty URL falls back to the
					// welcome screen.
					if(!TextUtils.isEmpty(push_url)){
						mIntent = new Intent(context, MeXueWebActivity.class);
						mIntent.putExtra("PARAMETER_URL", push_url);
					}else mIntent=new Intent(context,WelComeActivity.class);
				}else mIntent=new Intent(context,WelComeActivity.class);
			}else{
				mIntent=new Intent(context,WelComeActivity.class);
			}
			mIntent.putExtra("type", 11);
			break;
		case "mx_start_msg"://启动App
			if(app!=null){
				if(MainActivity.instance!=null){
					// If the main screen is alive it is brought forward; otherwise the app starts
					// from the welcome screen.
					mIntent=new Intent(context,MainActivity.class);
					
				}else mIntent=new Intent(context,WelComeActivity.class);
			}else{
				mIntent=new Intent(context,WelComeActivity.class);
			}
			mIntent.putExtra("type", 11);
			break;
		case "mx_cms_msg":
		case "mx_community_msg":
		case "mx_integral_msg":
			String user_Id,school_Id;
			UserInformation userMsg = UserInformation.getInstance();
			school_Id = userMsg.getSchoolId();
			user_Id = userMsg.getUserId();
			if(app!=null){
				if(MainActivity.instance!=null){
					if(!TextUtils.isEmpty(push_url)){
						StringBuilder url = new StringBuilder(push_url);
						//拼接url,打开web直接使用
						//1. 拼接 school_id
						if(TextUtils.indexOf(push_url, "?")>-1){
							url.append("&schoolId=");
						}else{
							url.append("?schoolId=");
						}
						url.append(school_Id)
						//2. 拼接 user_id
						.append("&userId=").append(user_Id)
						//3. 拼接 token
						.append("&token=").append(userMsg.getToken())
						//4. 拼接 appVersion
						.append("&appVersion=").append(AppUtils.getAppVersion(context));
						mIntent = new Intent(context, MeXueWebActivity.class);
						// 只有本应用自己的服务器才带上用户身份
						mIntent.putExtra("PARAMETER_URL", UrlUtil.isMexueHost(push_url) ? url.toString() : push_url);
						
					}else mIntent=new Intent(context,WelComeActivity.class);//跳转 启动页面
				}else mIntent=new Intent(context,WelComeActivity.class);//跳转 启动页面
			}else{
				mIntent=new Intent(context,WelComeActivity.class);//跳转 启动页面
			}
			mIntent.putExtra("type", 11);
			break;
		}
		
		//点击通知之后需要跳转的页面
		if(mIntent!=null){
			// NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP drops
			// any activities above an existing instance of the target.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(mIntent);
		}
		
	}

}
