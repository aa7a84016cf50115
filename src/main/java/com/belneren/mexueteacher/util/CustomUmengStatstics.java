/*
 * Builds plain-text diagnostic strings for analytics reports. getStatsticsContentString joins app
 * version, caller content, network, user phone, OS, device model and channel into "key:value;"
 * pairs. getAppDescribe and getModelDescribe give comma-separated summaries of the app and the
 * device. getErrorDescribe joins request failure details. Each call reads the package, user,
 * channel and network data fresh and keeps no state, so the methods can be called in any order.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.sdk.utils.NetUtils;
import com.umeng.analytics.AnalyticsConfig;

public class CustomUmengStatstics {
    /**
     * Appends nine "key:value;" pairs in a fixed order, for example
     * "versionName:2.1;content:x;signal type:...;" and so on, ending with channel. A null value is
     * appended as the text "null" by StringBuilder, so a missing channel gives "channel:null;".
     */
    public static String getStatsticsContentString(Context context,String content){
        StringBuilder contentString = new StringBuilder();
        UserInformation userInfo = new UserInformation(context);
        String userphone = "";
        if(userInfo!=null){
            userphone = userInfo.getPhone();
        }
        String channel = AnalyticsConfig.getChannel(context);
        // Reads the mobileSignal field of the application singleton, so TsApplication must already
        // be initialised when this runs.
        String singalStrength = NetUtils.getCurrentNetStrength(context, TsApplication.getInstance().mobileSignal);
        PackageInfo info = null;
        // A failed package lookup is only printed, so the version fields fall back to "" and 0
        // instead of aborting the report.
        try{
            PackageManager manager = context.getPackageManager();
            info = manager.getPackageInfo(context.getPackageName(), 0);
        }catch (Exception e){
            e.printStackTrace();
        }
        String versionName = "";
        if(info!=null){
            versionName=info.versionName;
        }
        int versionCode = 0;
        if(info!=null){
            versionCode=info.versionCode;
        }
        String model = Build.MODEL;
        String systemVersion = Build.VERSION.RELEASE;
        String operatorName = NetUtils.getSimOperatorName(context);
        String signalType = NetUtils.getNetworkType(context);
        contentString.append("versionName").append(":").append(versionName).append(";")
                .append("content").append(":").append(content).append(";")
                .append("signal type").append(":").append(signalType).append(";")
                .append("signal strength").append(":").append(singalStrength).append(";")
                .append("userPhone").append(":").append(userphone).append(";")
                .append("versionCode").append(":").append(versionCode).append(";")
                .append("system version").append(":").append(systemVersion).append(";")
                .append("model").append(":").append(model).append(";")
                .append("channel").append(":").append(channel).append(";");
        // The operator pair is added only when it is non-empty, so in that case the record ends
        // after the channel pair.
        if(!TextUtils.isEmpty(operatorName)){
            contentString.append("signal operator").append(":").append(operatorName).append(";");
        }
        return contentString.toString();
    }

    /**
     * Produces "versionName,versionCode," and then adds "channel," and the phone only when each is
     * non-empty. With an empty channel and an empty phone the result is "2.1,21,", and the
     * trailing comma is kept.
     */
    public static String getAppDescribe(Context context){
        UserInformation userInfo = new UserInformation(context);
        String userphone = "";
        if(userInfo!=null){
            userphone = userInfo.getPhone();
        }
        String channel = AnalyticsConfig.getChannel(context);
        PackageInfo info = null;
        try{
            PackageManager manager = context.getPackageManager();
            info = manager.getPackageInfo(context.getPackageName(), 0);
        }catch (Exception e){
            e.printStackTrace();
        }
        String versionName = "";
        if(info!=null){
            versionName=info.versionName;
        }
        int versionCode = 0;
        if(info!=null){
            versionCode=info.versionCode;
        }
        StringBuilder contentString = new StringBuilder();
        contentString.append(versionName).append(",").append(versionCode).append(",");
        if(!TextUtils.isEmpty(channel)){
            contentString.append(channel).append(",");
        }
        if(!TextUtils.isEmpty(userphone)){
            contentString.append(userphone);
        }
        return contentString.toString();
    }

    /**
     * Starts with "model,release," and appends operator, network type and strength only when each
     * is non-empty. If only the strength is empty, the string ends with a comma.
     */
    public static String getModelDescribe(Context context){
        String singalStrength = NetUtils.getCurrentNetStrength(context, TsApplication.getInstance().mobileSignal);
        String model = Build.MODEL;
        String systemVersion = Build.VERSION.RELEASE;
        String operatorName = NetUtils.getSimOperatorName(context);
        String signalType = NetUtils.getNetworkType(context);
        StringBuilder contentString = new StringBuilder();
        contentString.append(model).append(",").append(systemVersion).append(",");
        if(!TextUtils.isEmpty(operatorName)){
            contentString.append(operatorName).append(",");
        }
        if(!TextUtils.isEmpty(signalType)){
            contentString.append(signalType).append(",");
        }
        if(!TextUtils.isEmpty(singalStrength)){
            contentString.append(singalStrength);
        }
        return contentString.toString();
    }

    /**
     * An empty or null response or error message is replaced by the markers "response==null" and
     * "error==null", so those two slots are always present. An empty status or actionId is
     * dropped, and the later fields move forward. For example, ("", "500", "", null) gives
     * "response==null,500,error==null".
     */
    public static String getErrorDescribe(Context context,String response,String status,String actionId,String errorMsg){
        StringBuilder contentString = new StringBuilder();
        if(!TextUtils.isEmpty(response)){
            contentString.append(response).append(",");
        }else{
            contentString.append("response==null").append(",");
        }
        if(!TextUtils.isEmpty(status)){
            contentString.append(status).append(",");
        }
        if(!TextUtils.isEmpty(actionId)){
            contentString.append(actionId).append(",");
        }
        if(!TextUtils.isEmpty(errorMsg)){
            contentString.append(errorMsg);
        }else{
            contentString.append("error==null");
        }

        return contentString.toString();
    }

}
