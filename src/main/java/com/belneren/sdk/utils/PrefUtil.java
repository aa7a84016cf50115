/*
 * Stores and reads app settings in one private SharedPreferences file, through static String,
 * boolean and int accessors keyed by the public constants below. Every read goes through initPref,
 * which opens the file on first use and caches it in pref. Every write goes through initEditor,
 * which makes a new Editor on that cached file; the value is then put and committed at once. The
 * named helpers, such as the chat account, child flag and version code ones, only pass a fixed key
 * and default to the generic methods. The first Context ever passed opens the file, and later
 * contexts are ignored.
 */
package com.belneren.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtil {

	private static final String APPLICATION_PREFERENCES = "app_prefs";
	/**
	 * Cached on first use and never reset, so the file is opened once per process.
	 */
	private static SharedPreferences pref;
	/**
	 * Replaced on every write by initEditor, so it only ever holds the editor of the latest write.
	 */
	private static SharedPreferences.Editor editor;

	/**
	 * Read with a default of true, so an unset value counts as the child side.
	 */
	public static final String CHILD_PARENT = "child_parent";

	/**
	 * Private, so the account is only reached through getChatNum, saveChatNum and clearChat.
	 */
	private static final String CHAT_NUM = "chat_num";

	public static final String CHAT_PASS = "chat_pass";

	public static final String APP_CODE = "app_code";
	//是否开启存储成长页面log
	public static final String IF_OPEN_GROWTH_LOG_UPLOAD="ifOpenGrowthLogUpload";
	//是否开启存储聊天页面log
	public static final String IF_OPEN_CHAT_LOG_UPLOAD="ifOpenChatLogUpload";
	//是否开启存储拍照记录日志上传
	public static final String IF_OPEN_PHOTO_LOG_UPLOAD="ifOpenPhotoLogUpload";
	//是否开启存储意见反馈日志上传
	public static final String IF_OPEN_FEEDBACK_LOG_UPLOAD="ifOpenFeedBackLogUpload";
	// 是否开启作业上传
	public static final String IF_OPEN_HOMEWORK_COMMIT="ifOpenHomeworkCommit";
	//是否开启积分入口
	public static final String ISOPEN_INTEGRAL="isopen_integal";
	//是否开启最新成长时间
	public static final String IS_OPEN_GROWTH_TIME="isOpenGrowthTime";
	//我的-课程表
	public static final String MY_OPEN_COURSE="isOpenMyCourse";
	//积分市场URL
	public static final String MMATH_URL="mmathUrl";
	//活动中心URL
	public static final String MY_ACTIVE_URL="myActiveUrl";
	//我的帮助URL
	public static final String MY_HELP_URL="myHelpUrl";

	public static final String MY_COUPON_URL="myCouponUrl";
	//通知中心
	public static final String NOTICE_LIST_URL="noticeListUrl";
	//活动中心暂未开放
	public static final String MY_ACTIVE_TEXT="myActiveText";
	//我的帮助暂未开放
	public static final String MY_HELP_TEXT="myHelpText";
	//我的钱包URL
	public static final String MY_OPEN_WALLET_URL="MyWalletUrl";
	//积分说明
	public static final String INTERGRAL_URL="myIntegralUrl";
	//金币积分明细URL
	public static final String GOLD_INTEGRAL_DETAIL_URL="goldIntegralDetailUrl";

	//通知中心暂未开放弹框内容
	public static final String NOTICE_LIST_TEXT="noticeListText";

	//积分名称默认小红花
	public static final String SETTING_FLOWER_NAME="myIntegralText";

	//设置界面是否显示背景图片
	public static final String SETTING_BACKGROUND="setting_background";


	//教师解除班级
	public static final String TH_CHANGE_CLASS="teacher_relieve_Class";
	//下次打赏时间
	public static final String FLOWER_NEXT_TIME="sendFlowerNextTime";
	//打赏描述
	public static final String FLOWER_MESSAGE="sendFlowerMessage";
	//打赏按钮描述
	public static final String FLOWER_BUTTON_MESSAGE="sendFlowerButtonMessage";
	//长按聊天条
	public static final String MESSAGE_ITEM_LONGCLICK="messageItemLongClick";
	//赠花标题
	public static final String SEND_FLOWER_TITLE="sendFlowerTitle";
	//赠花URL
	public static final String SEND_FLOWER_URL="sendFlowerUrl";

	public static final String SEND_FLOWER_PUSH_URL="sendFlowerPushUrl";

	public static final String FRIST_GROWTH="frist_growth";

	public static final String TAG_TIME="tag_time";
	//上次点击小红点或者获得新的打赏时间
	public static final String POINT_TIME="point_time";

	// 是否显示移动端接口开关
	public static final String IS_OPEN_YP ="is_open_yp";
	//是否开启优惠券中心入口
	public static final String IS_OPEN_COUPON_CENTER ="isOpenCouponCenter";
	//是否开启我的优惠券入口
	public static final String IS_OPEN_MY_COUPON ="isOpenMyCoupon";
	//优惠券中心URL
	public static final String COUPON_CENTER_URL ="couponCenterUrl";
	// 课外辅导URL
	public static final String MATH_HOME_URL ="math_home_url";
	// 联系电话
	public static final String CONTACT_PHONE ="contact_phone";
	// 聊天屏蔽的群组id
	public static final String CHAT_BLACK ="chat_black_groupids";

	public static final String CHAT_KUO_SUB ="chat_kuo_sub";
	// 班级id是否变化
	public static final String IS_CLASSIDS_CHANGED ="is_classids_changed";

	public static final String CHECK_ALL_FLOWERS ="check_all_flowers";
	//是否显示我的课程
	public static final String IS_SHOW_MY_COURSE ="IS_SHOW_MY_COURSE";

	//我--公告
	public static final String ISOPEN_NOTICE_LIST ="isopenNoticeList";
	//我--活动中心
	public static final String ISOPEN_MY_ACTIVE ="isopenMyAative";
	//我--帮助
	public static final String ISOPEN_MY_HELP ="isopenMyHelp";
	//我的钱包
	public static final String MY_OPEN_WALLET ="isOpenMyWallet";
	//付费会员
	public static final String MY_OPEN_PAY_MEMBER ="isOpenPayMember";
	//我的通知
	public static final String MY_OPEN_PAY_NOTICE ="isOpenMyNotice";
	//360度VR
	public static final String MY_OPEN_VR ="isOpenMyVr";
	//环信开关
	public static final String MY_OPEN_EASEMOB ="isCloseEasemob";
	//环信开关
	public static final String MY_OPEN_EASEMOB_MESSAGE ="closeEasemobMessage";
	//语音评测
	public static final String MY_OPEN_VOICE ="isOpenMyVoice";
	//更新提示
	public static final String UPDATE_URL ="update_url";

	public static final String STAMINA_CARD_URL ="staminaCardUrl";

	//首次进入引导页
	public static final String IS_SHOW_GUIDE_CHAT="is_show_guide_chat";
	public static final String IS_SHOW_GUIDE_GROW="is_show_guide_grow";
	public static final String IS_SHOW_GUIDE_MY="is_show_guide_my";
	public static final String CAMERA_REMIND="camera_remind";
	public static final String FILL_IN_REMIN_URL="remind_fill_in_growth";
	public static final String LAST_TIME_REMIND_SLEEP="time_late_remind";
	public static final String PRESS_STU_PORTRAIT="press_stu_portrait";
	public static final String Growth_TAG="groeth_tag";
	public static final String IS_GRADUATE_REQUESTED="is_graduate_requested";//是否已请求过老师毕业接口
	public static final String UPDATAGROWTH="updata_growth";
	public static final String LAST_TIME_REQUEST_GROWTH_TYPE="last_time_request_growth_type";

	// 日程表
	public static final String SCHEDULE_LOCAL_DATA="schedule_local_data";

	public static final String SCHEDULE_LOCAL_DATA_COUNT="SCHEDULE_LOCAL_DATA_COUNT";

	public static final String REFRESH_DEFAULT_TEXT="refresh_default_text";

	public static final String WELCOME_ADS_JUMP_URL="WELCOME_ADS_JUMP_URL";
	public static final String WELCOME_ADS_TITLE="WELCOME_ADS_TITLE";
	public static final String WELCOME_ADS_ID="WELCOME_ADS_ID";

	//勋章显示开关
	public static final String IF_OPEN_GROWTH_MEDAL="if_open_growth_medal";
	// 个人信息
	public static final String USER_INFO="user";

	public static final String SHE_TITLE="sHeTitle";
	public static final String SHE_URL="sHeUrl";
	public static final String SHE_CONT="sHeCont";
	public static final String SHE_IS_OPEN="isOpen";
	public static final String HAS_NOTICE_RED_DOT="hasNoticeRedDot";// 校园公告红点
	public static final String HONOR_RED_POINT="honor_red_point";//荣誉墙红点
	public static final String HONOR_RED_POINT_TIME="honor_red_point_time";//荣誉墙红点点击时间

	//sharepreference 中获取我的界面的图片连接
	public static final String SHAREPREFERENCE_KEY_GET_ICON = "get_icon";
	public static final String SHAREPREFERENCE_KEY_GET_ICON_NEW = "get_icon_new";


	// 获取保存的 im账号
	public static String getChatNum(Context ctx) {
		// Returns "" when nothing was saved, through the default of the two-argument
		// getStringPref.
		return getStringPref(ctx, CHAT_NUM);
	}

	// 获取保存的 im密码
	public static String getChatPass(Context ctx) {
		return getStringPref(ctx, CHAT_PASS);
	}

	// 保存 im账号
	public static void saveChatNum(Context ctx, String chatNum) {
		savePref(ctx, CHAT_NUM, chatNum);
	}

	// 保存 im密码
	public static void saveChatPass(Context ctx, String chatPass) {
		savePref(ctx, CHAT_PASS, chatPass);
	}

	/**
	 * Writes empty strings instead of removing the keys, so getChatNum and getChatPass return ""
	 * either way. Both changes land in a single commit.
	 */
	public static void clearChat(Context ctx) {
		initEditor(ctx);
		editor.putString(CHAT_NUM, "");
		editor.putString(CHAT_PASS, "");
		editor.commit();
	}

	public static boolean getChildCode(Context ctx) {
		// Defaults to true when the key was never written.
		return getBooleanPref(ctx, CHILD_PARENT, true);
	}

	public static void saveChildCode(Context ctx, boolean code) {
		savePref(ctx, CHILD_PARENT, code);
	}

	public static void saveChatIds(Context ctx, String code) {
		savePref(ctx, CHAT_BLACK, code);
	}

	public static String getChatIds(Context ctx) {
		return getStringPref(ctx, CHAT_BLACK);
	}

	public static void saveVersionCode(Context ctx, int code) {
		savePref(ctx, APP_CODE, code);
	}

	public static int getVersionCode(Context ctx) {
		// Returns 0 until a version is saved, so a first run compares against 0.
		return getIntPref(ctx, APP_CODE, 0);
	}

	/**
	 * The key comes from the caller, not a fixed constant, so each caller keeps its own flag; it
	 * is false until saved.
	 */
	public static boolean isUpdataGrowth(Context ctx, String code) {
		return getBooleanPref(ctx, code, false);
	}

	public static void saveUpdataGrowth(Context ctx, String key, boolean code) {
		savePref(ctx, key, code);
	}

	public static void saveUserVersionCode(Context ctx, String code) {
		savePref(ctx, USER_INFO, code);
	}

	public static String getUserVersionCode(Context ctx) {
		// Falls back to "1" when nothing is stored under the "user" key.
		return getStringPref(ctx, USER_INFO, "1");
	}

	/**
	 * commit writes to disk on the calling thread before returning; its success result is dropped
	 * here.
	 */
	public static void savePref(Context ctx, String prefKey, String prefValue) {
		initEditor(ctx);
		editor.putString(prefKey, prefValue);
		editor.commit();
	}

	/**
	 * The overload is picked by the static type of the value, so a key written as boolean must be
	 * read with getBooleanPref.
	 */
	public static void savePref(Context ctx, String prefKey, boolean prefValue) {
		initEditor(ctx);
		editor.putBoolean(prefKey, prefValue);
		editor.commit();
	}

	public static void savePref(Context ctx, String prefKey, int prefValue) {
		initEditor(ctx);
		editor.putInt(prefKey, prefValue);
		editor.commit();
	}

	/**
	 * After removal, every getter returns the default it is given for this key.
	 */
	public static void removePref(Context ctx, String prefKey) {
		initEditor(ctx);
		editor.remove(prefKey);
		editor.commit();
	}

	public static String getStringPref(Context ctx, String key) {
		return getStringPref(ctx, key, "");
	}

	public static String getStringPref(Context ctx, String key, String defaultValue) {
		initPref(ctx);
		return pref.getString(key, defaultValue);
	}

	/**
	 * SharedPreferences throws ClassCastException if the key was stored with another type, such as
	 * an int saved through the int overload.
	 */
	public static boolean getBooleanPref(Context ctx, String key, boolean defaultValue) {
		initPref(ctx);
		return pref.getBoolean(key, defaultValue);
	}

	public static int getIntPref(Context ctx, String key, int defaultValue) {
		initPref(ctx);
		return pref.getInt(key, defaultValue);
	}

	/**
	 * Calls initPref first so pref is non-null. A fresh editor each time means puts from an
	 * earlier call are not carried over.
	 */
	private static void initEditor(Context ctx) {
		initPref(ctx);
		editor = pref.edit();
	}

	private static void initPref(Context ctx) {
		// The check means only the first ctx opens the file; MODE_PRIVATE limits it to this app.
		if (pref == null) {
			pref = ctx.getSharedPreferences(APPLICATION_PREFERENCES, Context.MODE_PRIVATE);
		}
	}


}
