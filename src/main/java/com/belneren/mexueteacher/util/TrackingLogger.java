/*
 * Holds string ids for tracked pages and events, and keeps a short in-memory history of recent
 * requests that is joined into an error text. initRequestRecords must run first: it creates the
 * shared requestRecords list. addRequestRecord appends to that list, and getRequestChain and
 * getRequestDetails read it; those two throw on a null list. logExceptionWithMessage combines a
 * message, the stack traces of a throwable and its causes, and both views of the history into one
 * text. getDeviceInfo builds a small JSON object holding the MAC address and a device id taken
 * from the first source that yields one.
 */
package com.belneren.mexueteacher.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedList;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TrackingLogger {

//	analytics
	// 注册隐私协议
	public static final String REGISTER_PRIVACY_PROTOCOL = "register.privacy.protocol";
	// 体验介绍
	public static final String EXPERIENCE_INTRODUCTION = "experience.introduction";

	// 在线学体育
	public static final String SPORTS_NEW = "sports.new";
	/**
	 * Ids are plain strings; none of the methods in this class read them.
	 */
	public static final String SPORTS_LIST = "sports.list";
	public static final String SPORTS_STATS = "sports.stats";

	//个人信息
	public static final String MINE_DETAIL = "mine.detail";
	public static final String MINE_DETAIL_PARENT_NAME = "mine.detail.parentName";
	public static final String MINE_DETAIL_PHONE = "mine.detail.phone";
	public static final String MINE_DETAIL_PASSWORD = "mine.detail.password";
	public static final String MINE_DETAIL_PARENT_TYPE = "mine.detail.parentType";
	//学生档案
	public static final String MINE_ARCHIVE = "mine.dangan";
	//班级鲜花
	public static final String MINE_EVAL_FLOWERS_GENERAL = "mine.eval.flowers.general";
	// 查看鲜花
	public static final String HOME_EVAL_FLOWERS_STATISTICS = "home.eval.flowers.statistics";
	//赠送鲜花
	public static final String MINE_EVAL_FLOWERS_SINGLE="mine.eval.flowers.single";
	//日常评价
	public static final String HOME_EVAL_DAILY = "home.eval.daily";
	public static final String MINE_INVITE_NEW = "mine.invite.new";
	public static final String MINE_INVITE = "mine.invite";
	public static final String MINE_SETTINGS = "mine.settings";
	public static final String MINE_SETTINGS_NOTIFICATION = "mine.settings.notification";
	public static final String MINE_SETTINGS_ABOUT = "mine.settings.about";
	public static final String MINE_FEEDBACK = "mine.feedback";
	//帮助与反馈
	public static final String MINE_HELP = "mine.help";

	//米粒商城
	public static final String MINE_MILI = "mine.mili";
	//我的积分
	public static final String MINE_PUBLIC = "mine.public";
	// 主页
	public static final String HOMEPAGE = "homepage";
	// 聊天界面
	public static final String PAGE_CHAT = "pageChat";
	// 生长界面
	public static final String PAGE_GROWTH = "pageGrowth";
	//生长界面碎片  growPagerFrag
	public static final String GROW_PAGER_FRAG = "growPagerFrag";
	// 我的界面
	public static final String PAGE_MINE = "pageMine";
	// 通知界面
	public static final String CHAT_NOTICE = "chat.notice";
	// 作业界面
	public static final String CHAT_HOMEWORK = "chat.homework";
	// 详情界面
	public static final String CHAT_DETAIL = "chat.detail";
	// 通信录联系人
	public static final String CHAT_CONTACT = "chat.contact";
	// 通信录通信录群组
	public static final String CHAT_CONTACT_GROUPS = "chat.contact.groups";
	// 通信录通信录班级群
	public static final String CHAT_CONTACT_CLASS = "chat.contact.class";

	// 家园鲜花
	// 发送鲜花点击更换
	public static final String FLOWER_CLICK_SEND_CHANGE = "flower_send_click_change_33";
	// 家人互动-发布
	public static final String EVAL_FLOWERS_PUB = "eval.flowers.pub";
	// 家人建议-发送
	public static final String FLOWER_CLICK_REMIND_SEND = "flower_click_remind_send_33";

	// 成长互动
	// 查看图片
	public static final String GROWTH_VIEW_IMAGE = "growth.viewImage";
	// 点击查看个人成长视频/任务单
	public static final String GROWTH_PERSONAL = "growth.personal";
	// 点击意见反馈
	public static final String GROWTH_REMIND = "growth.remind";
	// 查看意见反馈详情
	public static final String GROWTH_REMIND_DETAIL = "growth.remind.detail";
	// 成长互动 发布
	public static final String PUB_GROWTH = "pub.growth";

	// 登录注册
	// 请求登录
	public static final String LOGIN = "login";
	// 填写手机号
	public static final String REGISTER_PHONE = "register.phone";
	// 填写验证码
	public static final String REGISTER_CODE = "register.code";
	// 确认手机号
	public static final String REGISTER_CONFIRM = "register.confirm";
	// 完善资料
	public static final String REGISTER_DETAIL = "register.detail";
	// 鲜花
	// 发送鲜花种类
	public static final String FLOWER_CLICK_SEND = "flower_click_send_33";

	// 荣誉墙
	public static final String HONOR_LIST = "honor.list";

	// 班级圈
	// 进入班级圈动态界面
	public static final String CLASS_CIRCLE_DYNAMIC = "Class_circle_dynamic";
	// 班级圈我的成长
	public static final String CLASS_CIRCLE_MY_GROWTH = "Class_circle_my_growth";

	// 成长
	// 亲们成长界面点击成长呵护按钮
	public static final String GROWTH_MEXUE = "Growth_mexue";
	// 进入成长界面我的
	public static final String GROWTH_MY = "Growth_my";
	// 进入成长界面班级
	public static final String GROWTH_CLASS = "Growth_class";
	// 进入成长界面年级
	public static final String GROWTH_GRADE = "Growth_grade";
	// 进入成长界面校园
	public static final String GROWTH_CAMPUS = "Growth_campus";

	// 鲜花
	// 点击完成
	public static final String FLOWER_CLICK_FINISH = "flower_click_finish_33";
	// 点击历史
	public static final String FLOWER_CLICK_HISTORY = "flower_click_history_33";
	// 感谢鲜花种类
	public static final String FLOWER_CLICK_THANKS = "flower_click_thanks_33";
	// 再次感谢
	public static final String FLOWER_CLICK_THANKS_AGAIN = "flower_click_thanksAgain_33";
	// 去分享鲜花种类
	public static final String FLOWER_CLICK_SHARE = "flower_click_share_33";
	// 点击统计按钮
	public static final String FLOWER_CLICK_STATICS = "flower_click_statics_33";

	// 在线学体育
	// 点击发布
	public static final String SPORT_CLICK_PUBLISH = "sport_click_publish_33";
	// 点击统计按钮
	public static final String SPORT_CLICK_STATICS = "sport_click_statics_33";
	// 选择体育项目
	public static final String SPORT_SELECT_PAGE = "sportSelect_page_33";
	// 添加外部体育项目点击保存
	public static final String SPORT_SELECT_CLICK_OUTSIDE_PUBLISH = "sportSelect_click_outsidePublish_33";
	// 添加内部项目点击保存
	public static final String SPORT_SELECT_CLICK_INSIDE_PUBLISH = "sportSelect_click_insidePublish_33";
	// 点击分享按钮
	public static final String SPORT_SELECT_CLICK_SHARE_TO_GROWTH = "sportSelect_click_sharetogrowth_33";

	// 设置 更换手机号
	public static final String SETTING_CLICK_CHANGE_PHONE_NUMBER = "setting_click_changePhoneNumber_33";
	public static final String SETTING_CHANGE_PHONE_NUMBER_COMPLETE = "setting_changePhoneNumber_click_complete_33";

	// 信息更换手机号-老师
	public static final String INFORMATION_CLICK_CHANGE_PHONE_NUMBER = "information_click_changePhoneNumber_33";
	public static final String INFORMATION_CHANGE_PHONE_NUMBER_COMPLETE = "information_changePhoneNumber_click_complete_33";

	// 登录 忘记密码
	public static final String FORGET_PASSWORD = "forget_password_33";
	public static final String FORGET_PASSWORD_NEXT_STEP = "forget_password_nextstep_33";

	// 邀请家人
	public static final String INVITE_FAMILY = "invite_family_33";

	// 激活首次验证码
	public static final String FIRST_LOGIN_CAPTCHA = "firstlogin_CAPTCHA_33";

	// 注册二次验证
	public static final String REGISTER_MESSAGE_AUTHENTICATION = "Register_messageAuthentication_33";

	//校园活动
	public static final String MINE_ACTIVITY = "mine.activity ";
	// 	校园社区
	public static final String MINE_COMMUNITY = "mine.community";

	// 	荣誉详情点击规则
	public static final String HONOR_RULE = "honor.rule";
	// 校历
	public static final String HOME_CHECK_BLACKBOARD = "home_check_blackboard";
	// 邀请家长
	public static final String HOME_INVITE_CLASS_MEMBER = "home_inviteClassMember";
	//查看鲜花
	public static final String HOME_CHECK_FLOWERS = "home_check_flowers";
	//查看宝宝成长
	public static final String HOME_CHECK_GROWTH_ALBUM = "home_check_grouthAlbum";
	//查看体育周报
	public static final String HOME_CHECK_SPORTS="home_check_sports";
	//查看荣誉墙
	public static final String HOME_CHECK_BADGES="home_check_badges";
	//查看通知
	public static final String HOME_CHECK_NOTICE = "home_check_notice";
	// 查看作业
	public static final String HOME_CHECK_HOMEWORK= "home_check_homework";
	//查看社区_主页
	public static final String HOME_CHECK_COMMUNITY= "home_check_community";
	//查看社区_我的
	public static final String MINE_CHECK_COMMUNITY= "mine_check_community";
	//查看商城_主页
	public static final String HOME_CHECK_MALL= "home_check_mall";

	//查看商城_我的
	public static final String MINE_CHECK_MALL= "mine_check_mall";
	// 查看荣誉墙
	public static final String GROWTH_CHECK_BADGES = "grouth_check_badges";
	//点击长按选择标签
	public static final String GROWTH_SELECT_TAGS = "grouth_select_tags";
	//点击发起聊天
	public static final String CHAT_PUB_CHAT= "chat_pub_chat";
	//点击客服
	public static final String  CHAT_PUB_SERVICE_CHAT= "chat_pub_serviceChat";
	//点击普通鲜花
	public static final String FLOWER_CHECK_NORMAL = "flower_check_normal";

	// 客服帮助
	public static final String MINE_CHECK_HELP = "mine_check_help";
	//意见反馈
	public static final String MINE_CHECK_FEEDBACK = "mine_check_feedback";
	//设置
	public static final String MINE_CHECK_SETTING = "mine_check_setting";
	public static final String TOPIC = "topic";
	public static final String TOPIC_MORE = "topic_more";
	//班级圈
	public static final String CLASS_CIRCLE = "Class_circle";
	// 点击接受不到短信
	public static final String CLICK_NOT_RECEIVED_MESSAGE = "click_notReceivedMessage_33";
	// 点击提交作业
	public static final String HOMEWORK_CLICK_SUBMIT = "homework_click_submit_33";
	// 提交作业点击发送
	public static final String HOMEWORK_SUBMIT_CLICK_SEND = "homework_submit_click_send_33";
	// 点击作业预览
	public static final String HOMEWORK_CLICK_PREVIEW = "homework_click_preview_33";
	// 作业预览点击删除
	public static final String HOMEWORK_CLICK_DELETE = "homework_click_delete_33";
	// 分享会成长圈点击
	public static final String SHARE_CLICK_GROWTH = "share_click_growth_33";
	// 微信好友点击
	public static final String SHARE_CLICK_WECHAT = "share_click_wechat_33";
	// 朋友圈点击
	public static final String SHARE_CLICK_MOMENT = "share_click_moment_33";
	// qq好友点击
	public static final String SHARE_CLICK_QQ = "share_click_QQ_33";
	// qq空间点击
	public static final String SHARE_CLICK_QQ_SPACE = "share_click_QQspace_33";
	// 微博点击
	public static final String SHARE_CLICK_WEIBO = "share_click_weibo_33";
	// 复制到剪贴板点击
	public static final String SHARE_CLICK_COPY = "share_click_copy_33";
	// 商城分享后点击
	public static final String SHARE_CLICK_MALL_SHARE = "share_click_mallShare_33";
	// 第三方分享点击回调
	public static final String SHARE = "share";
//	成长页面亲们点击发布
	public static final String GROWTH_CLICK_PUB = "growth_click_pub_33";
//	成长页面亲们点击发布点击发送
	public static final String GROWTH_CLICK_SEND = "growth_click_send_33";

//	更换头像
	public static final String CLICK_HEAD_SCULPTURE = "click_headsculpture_34";
//	成长页面亲们点击我的
	public static final String GROWTH_CLICK_MINE = "growth_click_mine_34";
//	我的页面点击校园社区按钮
	public static final String MINE_CLICK_COMMUNITY = "mine_click_community_33";
	public static final String HOMEPAGE_33 = "homePage_33";
	// 点击发布
	public static final String CLICK_PUBLIC = "click_public_33";
	public static final String MISUAN_CHONGGUAN_CLICK_GRADE = "misuan_chongguan_click_grade_34";
	public static final String MISUAN_CHONGGUAN_CLICK_RULES = "misuan_chongguan_click_rules_34";
	/**
	 * Oldest request first. It is null until initRequestRecords runs, and static, so every caller
	 * shares one history.
	 */
	private static LinkedList<BasicNameValuePair> requestRecords;//记录最近的请求
	/**
	 * addRequestRecord removes the oldest entry before adding only when the size is already above
	 * this value, so the list settles at MAX_RECORDS + 1 = 16 entries.
	 */
	private static final int MAX_RECORDS = 15;//超过此数时移除最早的记录
	/**
	 * Joined to names with +, which calls its toString and yields "->".
	 */
	private static final StringBuffer ARROW_SEPARATOR = new StringBuffer("->");

	/**
	 * The context argument is not used. Calling this again replaces the list and drops every
	 * earlier record.
	 */
	public static void initRequestRecords(Context context){
		try {
			requestRecords = new LinkedList<BasicNameValuePair>();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 *  收集错误信息及请求记录
	 */
	public static void logException(Context mContext, final Throwable ex) {
		logExceptionWithMessage(mContext,ex,null);
	}

	/**
	 *  收集错误信息及请求记录
	 */
	public static void logExceptionWithMessage(Context mContext, final Throwable ex,String message) {
		PrintWriter exwriter = null;
		try {
			StringBuilder mStringBuilder = new StringBuilder();
			// A null message, as passed by logException, becomes the text "null" through string
			// concatenation.
			mStringBuilder.append(message+"\r\n");
			StringWriter exinfo = new StringWriter();
			exwriter = new PrintWriter(exinfo);
			// The top throwable's full trace comes first; the loop then walks getCause() and
			// prints each cause's own full trace after it.
			ex.printStackTrace(exwriter);
			for (Throwable tex = ex.getCause(); tex != null; tex = tex.getCause()) {
				tex.printStackTrace(exwriter);
			}
			// Closing here flushes the writer before exinfo is read. The finally block closes it
			// again, which PrintWriter allows.
			exwriter.close();

			mStringBuilder.append(exinfo.toString());
			mStringBuilder.append("\r\nLogStack \r\n");
			// Both readers throw NullPointerException when initRequestRecords never ran; the catch
			// below then prints the error and returns early.
			mStringBuilder.append(getRequestChain()).append("\r\n").append(getRequestDetails());
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}finally {
			if(exwriter != null){
				exwriter.close();
			}
		}
	}

	public static void onActivityStart(Activity mContext){
	}

	public static void onEventTrack(Context mContext,String eventID){
	}

	public static void onEventTrackWithParams(Context mContext,String eventID,Map<String,String> params){
	}



	public static void onActivityStop(Activity mContext){
	}

	public static void addRequestRecord(String key,String value){
		// Any exception, including the NullPointerException from an uninitialised list, is caught
		// and printed, so the record is dropped without failing the caller.
		try {
			//超出上限时移除最早的记录
			if (requestRecords.size() > MAX_RECORDS){
				requestRecords.removeFirst();
			}
			requestRecords.add(new BasicNameValuePair(key, value));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Joins record names in insertion order: records a, b, c give "a->b->c\r\n", and an empty list
	 * gives "".
	 */
	public static String getRequestChain() throws Exception{
		StringBuffer buffer = new StringBuffer();
		int len = requestRecords.size();
		if(len > 0) {
			// Stops one short, so the last name gets a line break instead of an arrow.
			for (int i = 0; i < len - 1; i++) {
				buffer.append(requestRecords.get(i).getName() + ARROW_SEPARATOR);
			}
			buffer.append(requestRecords.getLast().getName() + "\r\n");
		}
		return buffer.toString();
	}

	/**
	 * One block per record, in order: a record with key k and value v becomes "<k:\r\nv/>\r\n".
	 * Values are inserted as they are, without escaping.
	 */
	public static String getRequestDetails()throws Exception{
		StringBuffer buffer = new StringBuffer();
		int len = requestRecords.size();
		BasicNameValuePair temp;
		for(int i=0;i<len;i++){
			temp = requestRecords.get(i);
			buffer.append("<"+temp.getName()+":\r\n"+temp.getValue()+"/>\r\n");
		}
		return buffer.toString();
	}

	/**
	 * Checks for null, unlike the readers, so it can run before initRequestRecords.
	 */
	public static void clearRequestRecords(){
		if(requestRecords != null){
			requestRecords.clear();
		}
	}

	/**
	 * Returns null if any step throws, for example when a system service is missing or access to
	 * the phone id is refused.
	 */
	public static String getDeviceInfo(Context context){
		try{
			JSONObject json=new JSONObject();
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			// Stored before the fallback checks, so it appears even when it is not used as the id.
			// A null MAC leaves the key out, since JSONObject.put with a null value removes it.
			json.put("mac", mac);

			// The MAC is used only when the telephony id is empty and the MAC is not
			// "02:00:00:00:00:00". A null MAC also passes, which leaves device_id null for the
			// next check.
			if (TextUtils.isEmpty(device_id) && !"02:00:00:00:00:00".equals(mac)) {
				device_id = mac;
			}

			if (TextUtils.isEmpty(device_id)) {
				// Last fallback: the ANDROID_ID from secure settings.
				device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);
			return json.toString();
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}
}
