/*
 * Wraps the app's default SharedPreferences behind static typed put, get and remove helpers and
 * gathers the entry names as string constants. Each helper first calls getInstance, which lazily
 * fetches the default preferences for SampleApplicationLike.mContext and caches them in a static
 * field. Every write opens a fresh editor and commits synchronously, so the value is on disk
 * before the call returns. logoutClear resets the login, settings and device-account entries in
 * one sequence.
 */
package com.belneren.mexueteacher.sharepreferences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belneren.mexueteacher.tinker.SampleApplicationLike;

import java.util.Map;

public class SharedPreferenceUtil {

    /**
     * Shared preferences 文件名
     */
    private static final String APPLICATION_PREFERENCES = "app_prefs";

    /**
     * Key constants are the names of stored entries; changing a constant's string leaves any value
     * saved under the old name unreachable.
     */
    public static final String USERINFO = "userInfo";


    /**
     * app_code
     */
    public static final String APP_CODE = "app_code";

    private static SharedPreferences.Editor editor;
    /**
     * Cached preferences instance, filled on the first getInstance call and never reset in this
     * class.
     */
    private static SharedPreferences mSharedPreferences;

    public static final String WELCOME_ADS_ID = "WELCOME_ADS_ID";
    public static final String WELCOME_ADS_PICTYPE = "WELCOME_ADS_PICTYPE";
    public static final String WELCOME_ADS_JUMP_URL = "WELCOME_ADS_JUMP_URL";
    public static final String WELCOME_ADS_TITLE = "WELCOME_ADS_TITLE";

    public static final String CHECK_ALL_FLOWERS = "check_all_flowers";

    public static final String NATIVEPICFILEURL = "native_pic_file_url";

    private static SharedPreferences pref;

    public static final String SEND_FLOWER_TITLE = "sendFlowerTitle";
    public static final String SEND_FLOWER_URL = "sendFlowerUrl";
    public static final String SEND_FLOWER_PUSH_URL = "sendFlowerPushUrl";
    public static final String MATH_HOME_URL = "math_home_url";

    public static final String LOGININFO = "loginInfo";

    public static final String REMEMBER_PASSWORD = "remember_password";
    public static final String REMEMBER_NUMBER = "remember_number";
    /**
     * Unlike most keys here, this one is not final, so an assignment elsewhere would change which
     * entry every later read and write uses.
     */
    public static String REMEMBER_ACCOUNT = "rememberAccount";

    public static final String CHILD_PARENT = "child_parent";


    public static final String TH_CHANGE_CLASS = "teacher_relieve_Class";

    public static String DEVICEID = "deviceId";

    public static String IS_FIRST_OPEN = "is_first_open";

    public static final String DEVICEACCOUNT = "deviceAccount";

    public static final String REFRESH_DEFAULT_TEXT = "refresh_default_text";
    public static final String CONTACT_PHONE = "contact_phone";
    public static final String STAMINA_CARD_URL = "staminaCardUrl";

    public static final String MESSAGE_ITEM_LONGCLICK = "messageItemLongClick";

    public static final String MY_COUPON_URL = "myCouponUrl";
    public static final String IS_OPEN_MY_COUPON = "isOpenMyCoupon";

    public static final String MMATH_URL = "mmathUrl";

    public static final String INTERGRAL_URL = "myIntegralUrl";
    public static final String SETTING_FLOWER_NAME = "myIntegralText";
    public static final String ISOPEN_INTEGRAL = "isopen_integal";

    public static final String FLOWER_BUTTON_MESSAGE = "sendFlowerButtonMessage";

    public static final String SHE_TITLE = "sHeTitle";
    public static final String SHE_CONT = "sHeCont";
    public static final String SHE_URL = "sHeUrl";
    public static final String SHE_IS_OPEN = "isOpen";

    /**
     * Entry holding the JSON text that SettingInfoBean.getInstance parses; logoutClear blanks it
     * to an empty string.
     */
    public static final String SETTINGKEY = "setting";

    //isShow  guid
    public static final String ISSHOWGUAID = "version_4.0.0";

    //tag_time
    public static final String TAG_TIME = "tag_time";

    //myActive
    public static final String MY_ACTIVE_URL = "myActiveUrl";
    public static final String MY_ACTIVE_TEXT = "myActiveText";
    //points detail url
    public static final String GOLD_INTEGRAL_DETAIL_URL = "goldIntegralDetailUrl";

    public static final String ISOPEN_NOTICE_LIST = "isopenNoticeList";
    public static final String NOTICE_LIST_URL = "noticeListUrl";
    public static final String NOTICE_LIST_TEXT = "noticeListText";

    public static final String ISOPEN_MY_ACTIVE = "isopenMyAative";
    public static final String IS_OPEN_COUPON_CENTER = "isOpenCouponCenter";
    public static final String COUPON_CENTER_URL = "couponCenterUrl";
    //my wallet
    public static final String MY_OPEN_WALLET = "isOpenMyWallet";
    public static final String MY_OPEN_WALLET_URL = "MyWalletUrl";
    //my help
    public static final String ISOPEN_MY_HELP = "isopenMyHelp";
    public static final String MY_HELP_URL = "myHelpUrl";
    public static final String MY_HELP_TEXT = "myHelpText";
    public static String REPORTREASON = "report_reason";

    public static final String MY_OPEN_PAY_MEMBER = "isOpenPayMember";
    public static final String MY_OPEN_PAY_NOTICE = "isOpenMyNotice";

    public static final String POINT_TIME = "point_time";

    public static final String CCDRMSERVERPORT = "DrmServerPort";

    public static final String ISAUTOMATIC = "isAutomatic";


    //chat_log
    public static final String IF_OPEN_CHAT_LOG_UPLOAD = "ifOpenChatLogUpload";

    //feedBack_log
    public static final String IF_OPEN_FEEDBACK_LOG_UPLOAD = "ifOpenFeedBackLogUpload";

    //photo_log
    public static final String IF_OPEN_PHOTO_LOG_UPLOAD = "ifOpenPhotoLogUpload";

    //homework Commit
    public static final String IF_OPEN_HOMEWORK_COMMIT = "ifOpenHomeworkCommit";

    //log upload
    public static final String IF_OPEN_GROWTH_LOG_UPLOAD = "ifOpenGrowthLogUpload";

    //鲜花注释
    public static final String FLOWER_MESSAGE = "sendFlowerMessage";

    //时光轴是否滚动红点
    public static final String GROWTHTIMEREDSHOW = "growth_time_red_show";
    public static final String IS_OPEN_GROWTH_TIME = "isOpenGrowthTime";

    //grade code
    public static final String GRADECODE = "grade_code";
    //growth_tag
    public static final String Growth_TAG = "groeth_tag";

    public static final String TOPICOPENTIME = "topic_open_time";

    public static final String HONOR_RED_POINT = "honor_red_point";
    //成长荣耀勋章 本学期获得 时间
    public static final String HONOR_RED_POINT_TIME = "honor_red_point_time";

    public static final String IS_SHOW_GUIDE_CHAT = "is_show_guide_chat";
    public static final String IS_SHOW_GUIDE_GROW = "is_show_guide_grow";
    public static final String IS_SHOW_GUIDE_MY = "is_show_guide_my";

    //更新成长
    public static final String UPDATAGROWTH = "updata_growth";

    public static final String FRIST_GROWTH = "frist_growth";

    public static final String HOMEACTIVITYSURLANDCHILDID = "home_activitys_url_and_childid";

    public static final String HAS_NOTICE_RED_DOT = "hasNoticeRedDot";

    /**
     * Int entry that logoutClear resets to 0.
     */
    public static final String CURRENTCHILDINDEX = "currentChildIndex";

    public static final String SETTING_BACKGROUND = "setting_background";

    public static final String FLOWER_NEXT_TIME = "sendFlowerNextTime";

    public static final String CAMERA_REMIND = "camera_remind";
    public static final String IF_OPEN_GROWTH_MEDAL = "if_open_growth_medal";

    public static final String IS_OPEN_MY_COURSE = "is_open_my_course";
    /**
     * 是否定义了元培项目
     */
    public static final String IS_OPEN_YP = "is_open_yp";

    /**
     * 学生头像按下去是否获得班级勋章
     */
    public static final String PRESS_STU_PORTRAIT = "press_stu_portrait";
    public static final String CHAT_BLACK = "chat_black_groupids";

    public static final String CHAT_KUO_SUB = "chat_kuo_sub";
    public static final String LAST_TIME_REQUEST_GROWTH_TYPE = "last_time_request_growth_type";
    public static final String MY_OPEN_VOICE = "isOpenMyVoice";
    public static final String MY_OPEN_VR = "isOpenMyVr";
    public static final String IS_CLASSIDS_CHANGED = "is_classids_changed";

    /**
     * 日程本地数据
     */
    public static final String SCHEDULE_LOCAL_DATA = "schedule_local_data";
    public static final String SCHEDULE_LOCAL_DATA_COUNT = "SCHEDULE_LOCAL_DATA_COUNT";

    public static final String LAST_TIME_REMIND_SLEEP = "time_late_remind";

    public static final String MY_OPEN_EASEMOB = "isCloseEasemob";
    public static final String MY_OPEN_EASEMOB_MESSAGE = "closeEasemobMessage";

    public static final String IS_GRADUATE_REQUESTED = "is_graduate_requested";
    public static String SHOWACCOUNTREMOVEDIALOG = "showAccountRemoveDialog";

    public static final String SHAREPREFERENCE_KEY_GET_ICON = "get_icon";
    public static final String SHAREPREFERENCE_KEY_GET_ICON_NEW = "get_icon_new";


    /**
     * Reads SampleApplicationLike.mContext on the first call, so that context must be set before
     * any helper here runs; later calls return the same cached instance.
     */
    private static SharedPreferences getInstance() {
        if (mSharedPreferences == null) {
            synchronized (SharedPreferenceUtil.class) {
                mSharedPreferences = PreferenceManager
                        .getDefaultSharedPreferences(SampleApplicationLike.mContext);

            }
        }
        return mSharedPreferences;
    }

    /**
     * Prints every stored entry to standard output, in the map's toString form.
     */
    public static void print() {
        Map all = getInstance().getAll();
        System.out.println(all);

    }

    /**
     * Writes empty strings rather than removing the keys, so afterwards getString(TOKEN, "x")
     * returns "" and not the default "x". Only the stored settings JSON is blanked; a
     * SettingInfoBean already cached in memory stays until its clear() is called. Each of the six
     * writes commits separately.
     */
    public static void logoutClear() {
        SharedPreferenceUtil.putString(USERINFO, "");
        SharedPreferenceUtil.putString(TOKEN, "");
        SharedPreferenceUtil.putString(USERID, "");
        SharedPreferenceUtil.putString(SETTINGKEY, "");
        SharedPreferenceUtil.putString(DEVICEACCOUNT, "");
        SharedPreferenceUtil.putInt(CURRENTCHILDINDEX, 0);
    }

    /**
     * commit() writes to disk synchronously on the calling thread, and its boolean result is not
     * passed back to the caller.
     */
    public static void putString(String key, String value) {
        getInstance().edit().putString(key, value).commit();
    }

    /**
     * Returns "" for a missing key; if the key was stored with a non-string type,
     * SharedPreferences throws ClassCastException.
     */
    public static String getString(String key) {

        return getInstance().getString(key, "");
    }

    public static String getString(String key, String defaultValue) {

        return getInstance().getString(key, defaultValue);
    }

    /**
     * Like putString, opens a new editor and commits immediately.
     */
    public static void putInt(String key, int value) {
        getInstance().edit().putInt(key, value).commit();
    }

    /**
     * A missing key gives 0, which cannot be told apart from a stored 0; use the two-argument form
     * to pick a different sentinel.
     */
    public static int getInt(String key) {
        return getInstance().getInt(key, 0);
    }

    /**
     * Example: getInt(CURRENTCHILDINDEX, -1) returns -1 while that key has never been written.
     */
    public static int getInt(String key, int defaultVlue) {
        return getInstance().getInt(key, defaultVlue);
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed for
     * the editor.
     */
    public static void putBoolean(String key, Boolean value) {
        getInstance().edit().putBoolean(key, value).commit();
    }

    public static void putLong(String key, long value) {
        getInstance().edit().putLong(key, value).commit();
    }

    /**
     * A missing key gives 0L; a key stored as an int throws ClassCastException instead of being
     * widened.
     */
    public static long getLong(String key) {
        return getInstance().getLong(key, 0);
    }

    public static boolean getBoolean(String key, boolean defaultVlue) {
        return getInstance().getBoolean(key, defaultVlue);
    }

    /**
     * Removes the entry whatever type it was stored as, not only strings, and commits at once.
     */
    public static void removeString(String key) {
        getInstance().edit().remove(key).commit();
    }

    /**
     * Gives callers the cached instance for reads or listeners the typed helpers don't cover; it
     * goes through getInstance, so the same context rule applies.
     */
    public static SharedPreferences getSharedPreferences() {
        return getInstance();
    }

    /**
     * These keys are declared after the methods, but static initializers run before any static
     * method can be called, so logoutClear always sees them set. Like REMEMBER_ACCOUNT, they are
     * not final.
     */
    public static String TOKEN = "token";
    public static String USERID = "userId";
}
