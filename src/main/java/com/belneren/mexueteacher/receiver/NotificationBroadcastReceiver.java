/*
 * Handles a tap on a push notification: reads the action, URL and push id extras, picks the screen
 * to open, reports the click to the server and starts that screen. Web actions open the URL in a
 * web view, the start action opens the main screen, and the three native actions add school id,
 * user id, token and app version to the URL when UrlUtil.isMexueHost accepts it. Each routed case
 * falls back to the welcome screen when MainActivity.instance is null or, where a URL is used, it
 * is empty. Unknown actions open nothing and send no click record.
 */
package com.belneren.mexueteacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexueteacher.activity.webview.CommonWebViewActivity;
import com.belneren.mexueteacher.activity.welcome.WelCome;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.main.MainActivity;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;

/**
 * 广播接收点击后的处理
 *
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("push_action");
        String url = intent.getStringExtra("push_url");
        String id = intent.getStringExtra("push_id");

        // The cast requires the application class to be TsApplication.
        TsApplication tsApplication = (TsApplication) context.getApplicationContext();
        Intent it = null;
        // The push_action extra must be present, since a switch on a null String throws
        // NullPointerException.
        switch (action) {
            //动作
            case "mx_url_msg":
            case "mx_activity_msg":
                if (tsApplication != null
                        && MainActivity.instance != null
                        && !TextUtils.isEmpty(url)) {
                    it = new Intent(context, CommonWebViewActivity.class);
                    it.putExtra("PARAMETER_URL", url);
                } else {
                    it = new Intent(context, WelCome.class);
                }
                // Every routed case sets type 4352 on whichever target it picked.
                it.putExtra("type", 4352);
                break;
            //启动app  无跳转地址
            case "mx_start_msg":
                if (tsApplication != null && MainActivity.instance != null) {
                    it = new Intent(context, MainActivity.class);
                } else {
                    it = new Intent(context, WelCome.class);
                }
                it.putExtra("type", 4352);
                break;
            //原生处理
            case "mx_community_msg":
            case "mx_integral_msg":
            case "mx_cms_msg":

                // User data is read before the check, so it is loaded even when the welcome screen
                // is chosen.
                UserInformation userInformation = TokUseriChSingle.getUserUtils(context);
                String schoolId = userInformation.getSchoolId();
                String userId = userInformation.getUserId();

                if (tsApplication != null
                        && MainActivity.instance != null
                        && !TextUtils.isEmpty(url)) {
                    //添加固定参数
                    StringBuilder urlBuilder = new StringBuilder(url);
                    if (TextUtils.indexOf(url, "?") > -1) {
                        urlBuilder.append("&schoolId=");
                    } else {
                        urlBuilder.append("?schoolId=");
                    }
                    urlBuilder.append(schoolId)
                            .append("&userId=")
                            .append(userId)
                            .append("&token=")
                            .append(userInformation.getToken())
                            .append("&appVersion=")
                            .append(Utils.getPagckVersion(context)) ;
                    it = new Intent(context, CommonWebViewActivity.class);
                    // 只有本应用自己的服务器才带上用户身份
                    it.putExtra("PARAMETER_URL", UrlUtil.isMexueHost(url) ? urlBuilder.toString() : url);
                } else {
                    it = new Intent(context, WelCome.class);
                }
                it.putExtra("type", 4352);
                break;
            // it stays null, so the block below neither records the click nor starts anything.
            default:
                break;

        }

        // 统计推送点击信息
        if (it != null) {
            // The click record carries the push id and is sent with no listener, so its result is
            // not looked at.
            RequestMap params = new RequestMapChild(context);
            params.put("userType", "teacher");
            params.put("pushEntityId", id);
            RequestManager.getInstance().post(ConstulInfo.URL_API + "push/statistics/clickRecord"
                    , params, null, false, ConstulInfo.TIMEOUTCOUNT,
                    ConstulInfo.RETRYTIMES, -1);
            // NEW_TASK is required because a receiver context is not an activity; CLEAR_TOP drops
            // activities above an existing instance of the target.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(it);
        }
    }
}
