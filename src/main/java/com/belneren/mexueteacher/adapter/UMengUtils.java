/*
 * Wraps Umeng MobclickAgent analytics calls in try/catch so that a failing analytics call only
 * prints a stack trace and never reaches the caller; it covers setup, activity resume/pause, page
 * start/end, custom events and error reports. Page start and end calls also feed a bounded
 * in-memory trail of the last 15 entries (name plus current time), and reportUncaughtedError
 * appends that trail and the user's phone to each error it sends. initUMeng must run first because
 * it creates the trail list. Before that, addLogStack's failure is swallowed, while the trail
 * getters throw, which cancels any error report. It also builds a device-identity JSON string and
 * holds event and page id constants.
 */
package com.belneren.mexueteacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.umeng.analytics.MobclickAgent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedList;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UMengUtils {

	/**
	 * Shared static trail ordered oldest first; it stays null until initUMeng runs and is replaced
	 * by a new empty list on each later call to initUMeng.
	 */
	private static LinkedList<BasicNameValuePair> mLogStackList; // 日志列表
	/**
	 * Upper bound kept by addLogStack, which evicts the oldest entry once the size reaches this
	 * value, so the trail never holds more than 15 entries.
	 */
	private static final int maxStack = 15; // 日志的最大数量
	/**
	 * Placed between entry names by getLogStackNames; string concatenation turns it into its text
	 * through toString.
	 */
	private static final StringBuffer dividerSymbol = new StringBuffer("->");// 分隔符号
	// ----------------事件常量，关联后台值-----------------//
	public static final String SETTING = "mine_check_setting";// 我的_设置
	public static final String HELP = "mine_check_help";// 我的_帮助
	public static final String FEEDBACK = "mine_check_feedback";// 我的_反馈
	public static final String MINE_MALL = "mine_check_mall";// 我的_欣悦空间
	public static final String MINE_COMMUNITY ="mine_check_community";//我的_欣悦社区

	public static final String HOME_MALL = "home_check_mall";// 首页_欣悦空间
	public static final String HOME_COMMUNITY = "home_check_community";// 首页_欣悦社区
	public static final String HOME_CLASS = "home_check_class";// 首页_班级空间
	public static final String BADGES = "grouth_check_badges";// 成长_标签
	public static final String GROUTH_TAGS = "grouth_select_tags";// 成长_选择标签
	public static final String BLACK_NOTICE = "home_check_blackboard";// 首页_黑板报
	public static final String FLOWER = "home_pub_flowers";// 发布_小红花
	public static final String DAILY_NORMAL = "home_pub_normal";// 发布_表扬批评
	public static final String GROUTH_ALBUM = "home_pub_grouthAlbum";// 发布_成长集影
	public static final String NOTICE = "home_pub_notice";// 发布_学校通知
	public static final String HOMEWORK = "home_pub_homework";// 发布_家庭作业
	public static final String CHAT = "chat_pub_chat";// 发布_班级聊天
	public static final String SERVICE_CHAT = "chat_pub_serviceChat";// 发布_意见反馈
	public static final String PUB_GROWTH = "pub.growth";//发布_小欣
	public static final String CIRCULARIZE_ACTI = "pub.notice";//发布_公告
	public static final String SEND_HOMEWORK_ACTI = "pub.homework";//发布_家庭作业
	
	public static final String INVITE_CLASS_MEMBER="home_inviteClassMember";//邀请班级成员
	
	public static final String TOPIC="topic";//热门话题
	public static final String TOPIC_MORE="topic_more";//热门话题更多
	public static final String LOGIN="login";//登录
	public static final String GROW_PAGER_FRAGMENT="grow.pager.fragment";//成长主页
	public static final String GROWTH_PERSONAL="growth.personal";//成长_个人中心主页
	public static final String GROWTH_REMIND="growth.remind";//成长_小灶_提醒页
	public static final String GROWTH_REMIND_DETAIL="growth.remind.detail"; //成长_小灶_提醒页_详情
	public static final String GROWTH_VIEWIMAGE="growth.viewImage"; //成长_图片浏览页
	
	
	//---------------------友盟统计--------------------//
	public static final String GROW_FRAGMENT="pageGrowth";
	public static final String HOME_FRAGMENT="homepage";
	public static final String MESSAGE_FRAGMENT="pageChat";
	public static final String SETTING_FRAGMENT="pageMine";
	public static final String UM_MINE_DETAIL="mine.detail";
	public static final String UM_MINE_DETAIL_CLASS="mine.detail.class";
	public static final String UM_MINE_MILI="mine.mili";
	public static final String UM_MINE_ACTIVITY="mine.activity ";
	public static final String UM_MINE_COMMUNITY="mine.community";
	public static final String UM_MINE_DANGAN="mine.dangan";
	public static final String UM_MINE_PUBLIC="mine.public";
	public static final String UM_MINE_SETTINGS="mine.settings";
	public static final String UM_MINE_SETTINGS_NOTIFICATION="mine.settings.notification";
	public static final String UM_MINE_SETTINGS_ABOUT="mine.settings.about";
	public static final String UM_MINE_FEEDBACK="mine.feedback";
	public static final String UM_MINE_HELP="mine.help";	
	public static final String UM_HONOR_RULE="honor.rule";	
	public static final String UM_EVAL="eval";	
	public static final String UM_EVAL_FLOWERS="eval.flowers";	
	public static final String UM_EVAL_DAILY="eval.daily";	
	public static final String UM_EVAL_FLOWERS_PUB="eval.flowers.pub";	
	public static final String UM_EVAL_FLOWERS_HISTORY="eval.flowers.history";	
	public static final String UM_EVAL_FLOWERS_GROUP="eval.flowers.group";	
	public static final String SORT_PARENT_ACTI="chat.contact.class";//家长列表活动
	public static final String SORT_TEA_ACTI="chat.contact.teachers";//老师列表活动
	public static final String GROUPGRADE_SELF_ACTI="chat.contact.groups";//已有组中联系人列表
	public static final String GROUP_DEATIL_ACTI="chat.detail";//私聊活动
	public static final String CONTACT_TEA_ACTI="chat.contact";//学校、班级、老师列表活动	
	public static final String HOMEWROK_TEA_ACTI="chat.homework";//家庭作业
	
	public static final String RECEIVED_NOTICE_FRAGMENT="chat.notice.received";//收到的通知碎片
	public static final String SEND_NOTICE_FRAGMENT="chat.notice.sent";//已发出的通知碎片
	
	public static final String EXPERIENCE_INTRODUCTION="experience.introduction";//体验详情
	public static final String HONOR_LIST="honor.list";//荣誉列表

	public static final String GROWTH_CAMPUS="Growth_campus";
	public static final String GROWTH_GRADE="Growth_grade";
	public static final String GROWTH_CLASS="Growth_class";
	public static final String GROWTH_MY="Growth_my";
	public static final String GROWTH_MEXUE="Growth_mexue";
	
	//----------------  分享相关-----------------------//
	public static final String share_click_attribute_name = "share";
	public static final String share_click_growth ="share_click_growth_33";	
	public static final String share_click_moment ="share_click_moment_33";	
	public static final String share_click_wechat ="share_click_wechat_33";
	
	public static final String share_click_QQspace ="share_click_QQspace_33";
	public static final String share_click_weibo ="share_click_weibo_33";

	public static final String share_click_copy ="share_click_copy_33";
	public static final String share_click_QQ ="share_click_QQ_33";
	public static final String share_click_mallShare ="share_click_mallShare_33";

	/***
	 * 登录注册
	 */
	public static final String REGISTER_PHONE="register.phone";
	public static final String REGISTER_CODE="register.code";
	public static final String REGISTER_DETAIL="register.detail";
	public static final String REGISTER_CONFIRM="register.confirm";
	public static final String REGISTER_PRIVACY_PROTOCOL="register.privacy.protocol";
	public static final String Register_messageAuthentication ="Register_messageAuthentication_33";
	public static final String growth_click_send_33 = "growth_click_send_33";
	public static final String growth_click_pub_33 = "growth_click_pub_33";
	public static final String growth_click_mine_34 ="growth_click_mine_34";
	public static final String click_public_33 = "click_public_33";
	public static final String forget_password_nextstep ="forget_password_nextstep_33";
	public static final String forget_password ="forget_password_33";
	public static final String click_headsculpture_34 = "click_headsculpture_34";
	public static final String information_changePhoneNumber_click_complete ="information_changePhoneNumber_click_complete_33";
	public static final String information_click_changePhoneNumber="information_click_changePhoneNumber_33";
	
	public static final String setting_changePhoneNumber_click_complete ="setting_changePhoneNumber_click_complete_33";
	public static final String setting_click_changePhoneNumber="setting_click_changePhoneNumber_33";
	
	public static final String homePage_33 ="homePage_33";
	
	public static final String homework_click_preview="homework_click_preview_33";
	public static final String homework_click_send="homework_click_send_33";
	public static final String homework_click_notsub="homework_click_notsub_33";
	public static final String homework_click_notread="homework_click_notread_33";
	public static final String homework_click_add="homework_click_add_33";
	public static final String homework_click_delete="homework_click_delete_33";
	public static final String homework_add_click_choose="homework_add_click_choose_33";
	
	public static final String click_notReceivedMessage="click_notReceivedMessage_33";
	/**
	 * 小红花点击事件
	 */
	public static final String flower_click_send ="flower_click_send_33"; 
	public static final String flower_click_finish ="flower_click_finish_33";
	public static final String flower_click_continue="flower_click_continue_33";
	public static final String flower_click_history="flower_click_history_33";
	public static final String flower_click_pic="flower_click_pic_33";
	public static final String flower_click_calendar="flower_click_calendar_33";
	public static final String flower_click_remind_send="flower_click_remind_send_33";
	public static final String flower_click_history_calendar="flower_click_history_calendar_33"; 
	public static final String flower_click_classHis="flower_click_classHis_33"; 
	public static final String flower_click_send_change="flower_send_click_change_33"; 
	
	/**
	 * Because it assigns a new list, calling this again discards any trail already recorded; if a
	 * MobclickAgent setter throws first, the list is never created.
	 */
	public static void initUMeng(Context context) {
		try {
			//友盟调试Log开关。true为开，正式包请设置为false
			MobclickAgent.setDebugMode(false);
			//友盟是否统计activity间隔时间开关。true为开
			MobclickAgent.openActivityDurationTrack(false);
			// 主动捕获所有未被捕获的异常
			MobclickAgent.setCatchUncaughtExceptions(true);
			// 初始化日志列表
			mLogStackList = new LinkedList<BasicNameValuePair>();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 友盟统计分析平台，绑定在activity的onResume()方法
	 */
	public static void onActivityResume(Activity context) {
		try {
			// Should be paired with onActivityPause in the same Activity so the session is opened
			// and closed symmetrically.
			MobclickAgent.onResume(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 友盟统计分析平台，绑定在activity的onPause()方法
	 */
	public static void onActivityPause(Activity context) {
		try {
			MobclickAgent.onPause(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 友盟统计分析平台，页面开始标志
	 */
	public static void onPageStart(String pageName) {
		try {
			MobclickAgent.onPageStart(pageName);
			// The analytics call comes first, so if it throws nothing is logged; e.g. page
			// "homepage" is logged as name "homepage（pageStart）" with TimeUtils.getCurrentTime()
			// as value.
			addLogStack(pageName + "（pageStart）", TimeUtils.getCurrentTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 友盟统计分析平台，页面结束标志
	 */
	public static void onPageEnd(String pageName) {
		try {
			MobclickAgent.onPageEnd(pageName);
			// Mirrors onPageStart with a "（pageEnd）" suffix, so a trail such as
			// "homepage（pageStart）->homepage（pageEnd）" shows the navigation order before a crash.
			addLogStack(pageName + "（pageEnd）", TimeUtils.getCurrentTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 友盟统计分析平台，模块自定义事件统计，事件自定义
	 */
	public static void onEvent(Context context, String eventId) {
		try {
			// eventId is passed through unchanged; any exception from the SDK is printed and
			// dropped.
			MobclickAgent.onEvent(context, eventId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 自定义事件统计，带自定义参数
	 */
	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		try {
			// The map supplies per-event attributes alongside eventId; the same catch-and-print
			// handling applies.
			MobclickAgent.onEvent(context, eventId, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes a null key, so string concatenation makes the first line of the report the text
	 * "null".
	 */
	public static void reportCatchedError(Context context, Throwable cause) {
		reportUncaughtedError(context, cause, null);
	}

	/**
	 * 捕获异常，传递给友盟
	 * @param cause  捕获到的异常
	 * @param unCatchKey 写在上传内容的第一行
	 */
	public static void reportUncaughtedError(Context context, Throwable cause, String unCatchKey) {
		StringWriter sw = null;
		PrintWriter err = null;
		StringBuilder reportSb = null;
		try {
			reportSb = new StringBuilder();
			// Written first; a null unCatchKey becomes "null\r\n" through string concatenation.
			reportSb.append(unCatchKey + "\r\n");
			sw = new StringWriter();
			err = new PrintWriter(sw);
			// Prints the top throwable's trace, then walks the cause chain and prints each cause's
			// own trace after it into the same buffer.
			cause.printStackTrace(err);
			Throwable c = cause.getCause();
			while (c != null) {
				c.printStackTrace(err);
				c = c.getCause();
			}
			// Closing flushes the PrintWriter into the StringWriter before its text is read; the
			// second close in finally has no further effect.
			err.close();
			reportSb.append(sw.toString());
			// Report layout after the traces: a "LogStack" header, the names joined by "->", then
			// one "<name:" / "value/>" block per entry, then the phone number with no separator.
			reportSb.append("\r\nLogStack \r\n");
			reportSb.append(getLogStackNames());
			reportSb.append("\r\n");
			reportSb.append(getLogStackNameValue());
			// If any step throws, including the trail getters before initUMeng or getPhone,
			// reportError is never reached and the exception is only printed.
			reportSb.append(getPhone(context));
			MobclickAgent.reportError(context, reportSb.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (err != null) {
				err.close();
			}
		}
	}

	/**
	 * 添加日志到日志列表，超出上限时移除最早的记录
	 * 
	 * @param name
	 *            参数名
	 * @param value
	 *            参数值
	 */
	public static void addLogStack(String name, String value) {
		try {
			// With 15 entries present, adding a 16th first removes index 0, so the size stays at
			// 15; before initUMeng the list is null and the resulting exception is caught here.
			if (mLogStackList.size() >= maxStack) {
				mLogStackList.removeFirst();
			}
			mLogStackList.add(new BasicNameValuePair(name, value));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 返回所有日志名，以分隔符连接
	 * 
	 * @return
	 */
	public static String getLogStackNames() throws Exception {
		// For entries A, B, C this returns "A->B->C\r\n"; an empty list returns ""; a null list
		// throws to the caller.
		String CRCL = "\r\n";
		StringBuffer sb = new StringBuffer();
		// 遍历日志列表
		int size = mLogStackList.size();
		if (size > 0) {
			// Stops one short of the end so the last name gets a line break instead of a trailing
			// divider.
			for (int i = 0; i < size - 1; i++) {
				sb.append(mLogStackList.get(i).getName() + dividerSymbol);
			}
			sb.append(mLogStackList.getLast().getName() + CRCL);
		}

		return sb.toString();
	}

	/**
	 * 获取日志列表，参数列表
	 * 
	 * @return
	 */
	public static String getLogStackNameValue() throws Exception {
		// Each entry becomes "<name:\r\n" followed by "value/>\r\n"; LinkedList.get(i) walks the
		// list, which stays cheap because size is at most 15.
		final String CRCL = "\r\n";
		StringBuffer sb = new StringBuffer();
		BasicNameValuePair nameValue = null;
		// 遍历日志列表
		int size = mLogStackList.size();
		for (int i = 0; i < size; i++) {
			nameValue = mLogStackList.get(i);
			sb.append("<" + nameValue.getName() + ":" + CRCL);
			sb.append(nameValue.getValue() + "/>" + CRCL);
		}

		return sb.toString();
	}

	/**
	 * 清空日志列表
	 */
	public static void clearLogStack() {
		// The null check lets this run safely before initUMeng has created the list.
		if (mLogStackList != null)
			mLogStackList.clear();
	}

	/**
	 * 获取统一设备信息
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static String getDeviceInfo(Context context) {
		// Returns JSON with keys "mac" and "device_id"; if any step throws, the exception is
		// printed and null is returned.
		try {
			JSONObject json = new JSONObject();
			String mac = null;
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// The MAC is stored under "mac" whatever its value, and also serves as the
			// second-choice device id.
			mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);
			// The MAC replaces an empty telephony id unless it equals the fixed string compared
			// here; a null MAC also passes the inequality, making device_id null, which the next
			// check then replaces.
			if (TextUtils.isEmpty(device_id) && !"02:00:00:00:00:00".equals(mac)) {
				device_id = mac;
			}
			// Final fallback: Settings.Secure ANDROID_ID is used whenever both earlier sources
			// left device_id empty or null.
			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 获取当前用户手机号
	 */
	public static String getPhone(Context mContext){
		
		// No null check on the returned user, so a missing user throws to the caller; inside
		// reportUncaughtedError that exception is caught and the report is not sent.
		UserInformation user = TokUseriChSingle.getUserUtils(mContext);
		return user.getPhone();
		
		
	}
}
