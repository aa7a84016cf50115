/*
 * Turns a push message into the Intent that opens the matching screen, chosen by the message's
 * action string. Most actions map straight to a screen. Generic actions are first mapped to a
 * numeric type and grouped, and several branches add the signed-in user's identity from
 * UserInformation to the target URL. Each call refreshes the static app and userInfo references
 * and can update the shared static msgType and flowerSendCount. The result can be null, for
 * example for a flower message with no stored URL or title, or for an unrecognised non-empty
 * action, so callers must check it.
 */
package com.belneren.mexueteacher.mine.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belneren.mexueteacher.util.AppUtils;
import com.belneren.mexueteacher.util.BaseUrlProvider;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.util.TextFormatUtils;
import com.belneren.mexueteacher.main.activity.ActivitysSpecialActivity;
import com.belneren.mexueteacher.main.activity.MainActivity;
import com.belneren.mexueteacher.messages.activity.NoticeListActivity;
import com.belneren.mexueteacher.mine.bean.PushItemBean;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;
import com.belneren.mexueteacher.web.activity.MeXueWebActivity;
import com.belneren.mexueteacher.welcome.WelComeActivity;
import com.belneren.sdk.utils.UrlUtil;

/**
 * 功能：Push消息 转换为 指定的页面intent
 */
public class PushIntentFactory {

    /**
     * Numeric codes; NOTICE_TYPE is also sent as the int "type" extra when the action is empty.
     */
    private static final int NOTICE_TYPE = 11;         //未处理的通知消息
    private static final int PUSH_NOTICE_TYPE = 13;                     //push的公告
    private static final int ACTIVE_TYPE = 14;                     //push的活动

    /**
     * Static, so the value persists across calls and is shared by every caller of buildIntent.
     */
    private static int msgType;
    /**
     * Counts flower messages handled since the class loaded; each one copies the new count into
     * msgType.
     */
    private static int flowerSendCount;


    private static UserInformation userInfo;
    private static SampleApplicationLike app;

    public static Intent buildIntent(Context context, PushItemBean pushMessageItem) {
        // A null action is treated as empty and reaches the last branch, which reopens the current
        // activity.
        String action = pushMessageItem.getAction() == null ? "" : pushMessageItem.getAction();
        Intent intent = null;
        app = SampleApplicationLike.getInstance();
        userInfo = UserInformation.getInstance();

        if (action.equals("new_inform_msg"))  // 消息：Notice 消息
        {
            msgType = NOTICE_TYPE;
            intent = new Intent(context, NoticeListActivity.class);
        } else if (action.equals("mx_xi_qu_msg"))  //兴趣圈的跳转
        {
            intent = new Intent(context, ActivitysSpecialActivity.class);
        } else if (action.equals("mx_push_notice_msg"))  // PUSH notice 消息
        {
            msgType = PUSH_NOTICE_TYPE;
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("type", "push_notice");//公告位置
        } else if (action.equals("mx_push_active_msg"))  // PUSH活动  消息
        {
            intent = new Intent(context, MainActivity.class);
        } else if (action.equals("mx_sendflower_msg")) // Send flower 消息
        {
            flowerSendCount++;
            msgType = flowerSendCount;

            // The dedicated push URL wins, with myIntegralUrl as fallback; the title has no
            // fallback, so an empty title leaves intent null.
            String url = SharedPreferenceUtil.getString("sendFlowerPushUrl");
            String title = SharedPreferenceUtil.getString("myIntegralText");
            if (TextUtils.isEmpty(url)) {
                url = SharedPreferenceUtil.getString("myIntegralUrl");
            }
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
                intent = new Intent(context, MeXueWebActivity.class);
                intent.putExtra("PARAMETER_URL", url);
                intent.putExtra("PARAMETER_TITLE", title);
                intent.putExtra("PARAMETER_TITLE_TYPE", "PARAMETER_BASE_WEB_VIEW_TITLE");
            }
            // Guards the null intent left when the url or title is empty.
            if (intent != null) {
                intent.putExtra("type", "push_sendflower");//积分小红花
            }
        } else if (action.equals("mx_send_gold"))  // 金币消息
        {
            // Unlike the flower branch, an empty stored URL still produces a web intent.
            String url = SharedPreferenceUtil.getString("goldIntegralDetailUrl");
            intent = new Intent(context, MeXueWebActivity.class);
            intent.putExtra("PARAMETER_URL", url);
            intent.putExtra("type", "push_mmath");
        } else if ("mx_opera_msg".equals(action)) {
            intent = buildOperaIntent(context, pushMessageItem);
        } else if ("mx_subscribe_msg".equals(action)) {
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("mx_subscribe_msg", true);
            // The user id is joined with '&', so albumUrl is expected to carry a query string
            // already.
            intent.putExtra("albumUrl", pushMessageItem.getAlbumUrl() + "&userId=" + userInfo.getUserId());
        } else if ("new_activity_msg".equals(action)) {
            intent = new Intent(context, MeXueWebActivity.class);
            String builtUrl = pushMessageItem.getWisdomTeamBuiltUrl();
            // Identity and version parameters are added only when builtUrl is non-empty and on the
            // app's host; otherwise it is passed through unchanged, even if empty.
            intent.putExtra("PARAMETER_URL", TextUtils.isEmpty(builtUrl) || !UrlUtil.isMexueHost(builtUrl) ? builtUrl : new StringBuffer()
                    .append(builtUrl)
                    .append("&userId=").append(userInfo.getUserId())
                    .append("&token=").append(userInfo.getToken())
                    .append("&termId=").append(userInfo.getTermId())
                    .append("&schoolId=").append(userInfo.getSchoolId())
                    .append("&userType=").append("teacher")
                    .append("&version=").append(AppUtils.getVersionName(SampleApplicationLike.mContext))
                    .append("&appVersion=").append(AppUtils.getVersionName(SampleApplicationLike.mContext))
                    .append("&phoneType=").append("android").toString());
        } else if (!TextUtils.isEmpty(action)) {
            // Stays -1 for unknown actions, which match no case below and leave intent null.
            int type = -1;
            switch (action) {
                case "mx_cms_msg":  // cms 消息
                    type = 0;
                    break;
                case "mx_integral_msg":  // 积分消息
                    type = 2;
                    break;
                case "mx_community_msg":  // 社区消息
                    type = 1;
                    break;
                case "mx_activity_msg":  // 活动消息
                    type = 3;
                    break;
                case "mx_url_msg":
                    type = 4;
                    break;
                case "mx_start_msg":
                    type = 5;
                    break;
                default:
                    break;
            }
            switch (type) {
                case 0:
                case 1:
                case 2:
                    String schoolId = userInfo.getSchoolId();
                    String userId = userInfo.getUserId();
                    // Example: a url with no '?' gets ?schoolId=S&userId=U&token=T&appVersion=V,
                    // and one already holding '?' gets the same list starting with '&'.
                    if (!TextUtils.isEmpty(pushMessageItem.getUrl())) {
                        StringBuilder sb = new StringBuilder(pushMessageItem.getUrl());
                        if (TextUtils.indexOf(pushMessageItem.getUrl(), "?") > -1) {
                            sb.append("&schoolId=");
                        } else {
                            sb.append("?schoolId=");
                        }

                        sb.append(schoolId)
                                .append("&userId=")
                                .append(userId)
                                .append("&token=")
                                .append(userInfo.getToken())
                                .append("&appVersion=")
                                .append(AppUtils.getVersionName(SampleApplicationLike.mContext));

                        intent = new Intent(context, MeXueWebActivity.class);
                        // 只有本应用自己的服务器才带上用户身份
                        intent.putExtra("PARAMETER_URL", UrlUtil.isMexueHost(pushMessageItem.getUrl()) ? sb.toString() : pushMessageItem.getUrl());
                    } else {
                        // url为空
                        intent = WelComeActivity.createIntent(context, "push_mmath");
                    }
                    break;
                case 3: // 活动消息
                case 4: // URL
                    if (!TextUtils.isEmpty(pushMessageItem.getUrl())) {
                        intent = new Intent(context, MeXueWebActivity.class);
                        // Activity and plain URL messages go through TextFormatUtils.formatUrl and
                        // get no identity parameters.
                        intent.putExtra("PARAMETER_URL", TextFormatUtils.formatUrl(pushMessageItem.getUrl()));
                    } else {
                        // 活动消息/ url为空
                        intent = WelComeActivity.createIntent(context, "push_mmath");
                    }
                    break;
                case 5:
                    intent = new Intent(context, MainActivity.class);
                    break;
            }
        } else {
            // Needs a current activity from the application object; the new intent targets that
            // same activity class.
            Class activityClass = app.getCurrActivity().getClass();
            intent = new Intent(context, activityClass);
            intent.putExtra("type", NOTICE_TYPE);// 通知消息。未知情况下跳转当前页面
        }

        return intent;
    }

    private static Intent buildOperaIntent(Context context, PushItemBean pushMessageItem) {
        // Returns null when there is no item.
        if (pushMessageItem == null) {
            return null;
        }

        Intent intent = new Intent(context, MeXueWebActivity.class);

        // The URL is the base URL plus the raw param when that is non-empty, then passed through
        // StringUtils.buildUrl.
        String baseUrl = BaseUrlProvider.getBaseUrl(context);
        String param = pushMessageItem.getParam();
        String url = baseUrl;

        if (!TextUtils.isEmpty(param)) {
            url += param;
        }

        url = StringUtils.buildUrl(context, url);

        intent.putExtra("PARAMETER_URL", url);
        return intent;
    }

    /**
     * Returns null for an empty URL; otherwise a web intent carrying the URL and the given type
     * extra.
     */
    private static Intent buildWebIntent(Context context, String url, String type) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Intent intent = new Intent(context, MeXueWebActivity.class);
        intent.putExtra("PARAMETER_URL", url);
        intent.putExtra("type", type);

        return intent;
    }
}
