/*
 * Fetches server settings about once per day and stores the results in preferences through
 * PrefUtil. The settings are points info, plus feature switches, captions and URLs for several
 * home-school sections. volleyPointOnce compares an int day value with the stored "point_time".
 * When the value is newer, it starts two independent asynchronous posts. Each success handler
 * checks that the body is JSON, parses it with Gson and hands it to a save method that writes the
 * fields and stamps "point_time". The static ConstulInfo.mIsFirstInstall flag forces both requests
 * whatever time is stored, and only a successful config save clears it. The other two methods post
 * the user-info and read-mark requests.
 */
package com.belneren.mexueteacher.common.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.model.settiing.IfOpenNativeLogUpload;
import com.belneren.mexueteacher.model.settiing.MexueConfigInfoRes;
import com.belneren.mexueteacher.model.settiing.PointJiFen;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.util.UserInfoSP;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.Utils;

import java.io.StringReader;
import java.util.Date;
import java.util.Map;

public class VolleyUtils {

    /**
     * 方法描述：一天获取一次积分信息和家校互联的名课内容和跳转地址和家校互动里面各项开关
     * @param context
     */
    public static void volleyPointOnce(final Context context){
        // Only the ordering of this int matters: a value greater than the stored one starts the
        // requests, and an equal or smaller one does nothing.
        final int nowTime = TimeUtils.dataFormatLastStr(new Date());
        // The default of 0 means a device with no stored time requests as soon as nowTime is
        // positive.
        int lastTime = PrefUtil.getIntPref(context, "point_time", 0);
        // The flag overrides the stored day. The requests therefore repeat on every call until
        // saveInSp clears it after a successful config save.
        if (ConstulInfo.mIsFirstInstall) {// 安装后第一次就主动请求
            lastTime = 0;
        }
        if (nowTime > lastTime){
            // Both posts start together and either may finish first. Either success writes
            // "point_time", so once one of them succeeds, a later call the same day skips both,
            // even if the other failed.
            volleyJiFeng(context, nowTime);
            volleyConfigInfo(context, nowTime);
        }
    }

	/**
	 * 方法描述：请求家校互联里的积分信息
	 * 
	 * @param context
	 * @param nowTime
	 *            请求时间
	 */
	private static void volleyJiFeng(final Context context, final int nowTime) {
		// The map is built fresh for each call, so parameters are not shared between requests.
		RequestMap jiFenParams = new RequestMapChild(context);
		jiFenParams.put("protocolVersion", "1.6");
		jiFenParams.put("appVersion",
				Utils.getPagckVersion(context));
		jiFenParams.put("m", "findIntegralInfo");
		// The trailing arguments here match those of the config and user-info posts. The read-mark
		// post differs only in its last argument.
		RequestManager.getInstance().post(
				ConstulInfo.URL_API + "integral",
				jiFenParams, new RequestManager.RequestListener() {

					@Override
					public void onRequest() {
					}

					@Override
					public void onSuccess(final String response,
							final Map<String, String> header, String url,
							int actionId) {
						JsonValidator jsonVal = new JsonValidator();
	            		// A non-JSON body is dropped without saving, so "point_time" stays old and
	            		// the next volleyPointOnce call tries again.
	            		boolean isJson = jsonVal.validate(response);
	            		if (isJson) {
							Gson gson = new Gson();
							StringReader strin = new StringReader(response);
							JsonReader reader = new JsonReader(strin);
							// The reader wraps the whole response string, and Gson maps matching
							// field names onto PointJiFen.
							PointJiFen pointJi = gson.fromJson(reader,
									PointJiFen.class);
							saveInSd(pointJi, context, nowTime);
	            		}
					}

					@Override
					public void onError(String erroInfo, String url,
							int actionId) {
					}
				}, false, 1000 * 30, 1, 0);
	}

	/**
	 * 方法描述：请求名课和名课内容跳转地址信息
	 * 
	 * @param context
	 */
	private static void volleyConfigInfo(final Context context, final int nowTime){
		// The term, user type and class sent to the config endpoint come from the locally held
		// user object.
		UserInformation userUtils = TokUseriChSingle.getUserUtils(context);
		RequestMap configParams = new RequestMapChild(context);
		String termId = userUtils.getTermId();//学期id
		String userType = userUtils.getUserType();//用户类型
		// Uses the first class in the list. An empty list sends an empty class id.
		String classId = userUtils.getClassList().isEmpty() ? "" : userUtils.getClassList().get(0)
				.getClassId();//班级id
		// The school id comes from a separate helper rather than from the user object above.
		String schoolId = ConstulTokenUserid.getSchoolId(context);
		configParams.put("m", "findMexueConfigInfo");
		configParams.put("schoolId", schoolId);
		configParams.put("termId", termId);
		configParams.put("classId", classId);
		configParams.put("userType", userType);

		RequestManager.getInstance().post(ConstulInfo.URL_API + "mxconfig",
				configParams, new RequestManager.RequestListener() {

					@Override
					public void onError(String erroInfo, String url,
							int actionId) {
					}

					@Override
					public void onRequest() {
					}

					@Override
					public void onSuccess(final String result,
							final Map<String, String> header, String url,
							int actionId) {
						JsonValidator jsonVal = new JsonValidator();
	            		boolean isJson = jsonVal.validate(result);
	            		if (isJson) {
							// The value is only assigned by Gson below. saveInSp checks it for
							// null before use.
							MexueConfigInfoRes mexueConfigInfo = null;
							Gson gson = new Gson();
							StringReader strin = new StringReader(result);
							JsonReader reader = new JsonReader(strin);

							mexueConfigInfo = gson.fromJson(reader,
									MexueConfigInfoRes.class);
							saveInSp(context, mexueConfigInfo, nowTime);
	            		}
					}

				}, false, 1000 * 30, 1, 0);

	}

	/**
	 * 方法描述：将积分信息存入sp
	 * @param pointJi
	 */
	private static void saveInSd(final PointJiFen pointJi, final Context context, final int nowTime) {
		// Saving happens only for a parsed object, and it stamps "point_time" before writing the
		// other values.
		if (pointJi != null) {
			PrefUtil.savePref(context, "point_time", nowTime);
			boolean isOpen = pointJi.isOpenIntegral();

			// Every field is written unconditionally, so a string the server omits is stored as
			// whatever the getter returns in its place.
			PrefUtil.savePref(context, "isopen_integal", isOpen);
			String myIntegralUrl = pointJi.getMyIntegralUrl();
			String sendFlowerUrl = pointJi.getSendFlowerUrl();
			String sendFlowerPushUrl = pointJi.getSendFlowerPushUrl();

			PrefUtil.savePref(context, "myIntegralUrl", myIntegralUrl);
			PrefUtil.savePref(context, "sendFlowerUrl", sendFlowerUrl);
			PrefUtil.savePref(context, "sendFlowerPushUrl", sendFlowerPushUrl);

			String sendFlowerButtonMessage = pointJi.getSendFlowerButtonMessage();
			String sendFlowerMessage = pointJi.getSendFlowerMessage();
			String sendFlowerNextTime = pointJi.getSendFlowerNextTime();
			String myIntegralText = pointJi.getMyIntegralText();
			String goldIntegralDetailUrl = pointJi.getGoldIntegralDetailUrl();
			String sendFlowerTitle = pointJi.getSendFlowerTitle();

			// Each preference key is the field name except "isopen_integal". Readers must use
			// these exact spellings.
			PrefUtil.savePref(context, "sendFlowerButtonMessage",
					sendFlowerButtonMessage);
			PrefUtil.savePref(context, "sendFlowerMessage", sendFlowerMessage);
			PrefUtil.savePref(context, "sendFlowerNextTime", sendFlowerNextTime);
			PrefUtil.savePref(context, "myIntegralText", myIntegralText);
			PrefUtil.savePref(context, "sendFlowerTitle", sendFlowerTitle);
			PrefUtil.savePref(context, "goldIntegralDetailUrl",goldIntegralDetailUrl);
    	}
	}

	/**
	 * 方法描述：将家校互联里的名课链接地址信息存入sp
	 * @param mexueConfigInfo 家校互联里各项数据源包括名课和名课跳转地址
	 * @param nowTime 当前时间
	 */
	private static void saveInSp(Context context, MexueConfigInfoRes mexueConfigInfo, int nowTime) {
		// A null result leaves every stored value and mIsFirstInstall unchanged.
		if (mexueConfigInfo != null) {
			boolean openNoticeList = mexueConfigInfo.isOpenNoticeList();
			String noticeListText = mexueConfigInfo.getNoticeListText();
			String noticeListUrl = mexueConfigInfo.getNoticeListUrl();
			PrefUtil.savePref(context, "isopenNoticeList", openNoticeList);
			PrefUtil.savePref(context, "noticeListText", noticeListText);
			PrefUtil.savePref(context, "noticeListUrl", noticeListUrl);

			boolean openMyHelp = mexueConfigInfo.isOpenMyHelp();
			String myHelpText = mexueConfigInfo.getMyHelpText();
			String myHelpUrl = mexueConfigInfo.getMyHelpUrl();
			PrefUtil.savePref(context, "isopenMyHelp", openMyHelp);
			PrefUtil.savePref(context, "myHelpText", myHelpText);
			PrefUtil.savePref(context, "myHelpUrl", myHelpUrl);

			boolean openMyActive = mexueConfigInfo.isOpenMyActive();
			String myActiveText = mexueConfigInfo.getMyActiveText();
			String myActiveUrl = mexueConfigInfo.getMyActiveUrl();
			// The key "isopenMyAative" is written with this spelling, and readers elsewhere must
			// match it.
			PrefUtil.savePref(context, "isopenMyAative", openMyActive);
			PrefUtil.savePref(context, "myActiveText", myActiveText);
			PrefUtil.savePref(context, "myActiveUrl", myActiveUrl);

			// 自动请求成功后 将第一次安装置为false
			if (ConstulInfo.mIsFirstInstall) {
				// The flag is cleared only on this path, after a config response parsed to a
				// non-null object. A successful points response alone keeps it set.
				ConstulInfo.mIsFirstInstall = false;
			}


			String sHeTitle = mexueConfigInfo.getCommunityListText();
			String sHeCont = mexueConfigInfo.getCommunityListTipsText();
			String sHeUrl = mexueConfigInfo.getCommunityListUrl();
			boolean ifOpenHomeworkCommit = mexueConfigInfo.isIfOpenHomeworkCommit();
			boolean isOpen = mexueConfigInfo.isOpenCommunityList();

			PrefUtil.savePref(context, "sHeTitle", sHeTitle);
			PrefUtil.savePref(context, "sHeCont", sHeCont);
			PrefUtil.savePref(context, "sHeUrl", sHeUrl);
			// The community-list switch is stored under the general key "isOpen", unlike the other
			// switches.
			PrefUtil.savePref(context, "isOpen", isOpen);
			PrefUtil.savePref(context, "ifOpenHomeworkCommit", ifOpenHomeworkCommit);

			//徽章开关
			boolean ifOpenGrowthMedal = mexueConfigInfo.isIfOpenGrowthMedal();
			PrefUtil.savePref(context, "if_open_growth_medal", ifOpenGrowthMedal);

			//本地日志是否上传的开关
			IfOpenNativeLogUpload ifOpenNativeLogUpload = mexueConfigInfo.getIfOpenNativeLogUpload();
			// When the server sends no log-upload block, the four log switches keep their
			// previously stored values.
			if(ifOpenNativeLogUpload != null){
				PrefUtil.savePref(context, "ifOpenGrowthLogUpload", ifOpenNativeLogUpload.isIfOpenGrowthLogUpload());
				PrefUtil.savePref(context, "ifOpenChatLogUpload", ifOpenNativeLogUpload.isIfOpenChatLogUpload());
				PrefUtil.savePref(context, "ifOpenFeedBackLogUpload", ifOpenNativeLogUpload.isIfOpenFeedBackLogUpload());
				PrefUtil.savePref(context, "ifOpenPhotoLogUpload", ifOpenNativeLogUpload.isIfOpenPhotoLogUpload());
			}

			// This stamp repeats the one in saveInSd, so either response by itself marks the day
			// as fetched.
			PrefUtil.savePref(context, "point_time", nowTime);
			String mexueMathUrl = mexueConfigInfo.getMexueMathUrl();
			// An empty or missing URL keeps the previously stored "mmathUrl" rather than
			// overwriting it.
			if (!TextUtils.isEmpty(mexueMathUrl))
				PrefUtil.savePref(context, "mmathUrl", mexueMathUrl);
			boolean isOpenMyCourse = mexueConfigInfo.isOpenMyCourse();
			PrefUtil.savePref(context, "IS_SHOW_MY_COURSE", isOpenMyCourse);

			}
	}

	/**
	 * 方法描述：网络请求用户的班级信息，已登录时requestType为1，否则为0
	 *
	 * @param context
	 *            上下文
	 */
	public static void volleyUserClassInfo(final Context context) {
		RequestMap params = new RequestMapChild(context);
		params.put("m", "getUserInfo");
		// The login state at call time picks the request type: 1 when logged in, 0 otherwise.
		if (TsApplication.getInstance().isLogined()) {
			params.put("requestType", "1");
		} else {
			params.put("requestType", "0");
		}
		RequestManager.getInstance().post(
				ConstulInfo.URL_API + "userInfo",
				params, new RequestManager.RequestListener() {

					@Override
					public void onRequest() {

					}

					@Override
					public void onSuccess(final String result,
							final Map<String, String> header, String url,
							int actionId) {
						// The raw response goes straight to UserInfoSP without the JSON check used
						// by the other handlers.
						UserInfoSP.pullUserClassInfo(context, result);
						// Any successful response marks the app as logged in, whatever the body
						// contains. A network error leaves the state as it was.
						TsApplication.getInstance().setLogined(true);
					}

					@Override
					public void onError(String erroInfo, String url,
							int actionId) {

					}

				}, false, 1000 * 30, 1, 0);
	}

	/**
	 * 方法描述：告诉服务器，当前活动已经被点开了
	 *
	 * @param context
	 *            上下文
	 * @param targetCode
	 *            活动id
	 */
	public static void volleyHuoDong(final Context context, String targetCode, String targetType) {
		RequestMap params = new RequestMapChild(context);
		params.put("pushId", targetCode);
		params.put("pushType", targetType);
		// No listener is passed, so the outcome of the read mark is never observed. The last
		// argument is -1 where the other posts pass 0.
		RequestManager.getInstance()
				.post(ConstulInfo.URL_API + "push/readMark", params, null,  false, 1000 * 30, 1, -1);
	}
}
